/*
 * Callbacks for the search thread: reportProgress and reportStats while it runs, reportPv for each
 * root move that raises the score, and reportBestMove with two move codes.
 */
package app.core;

/** What SearchThread reports while it searches. */
public interface SearchReporter {

    /** Depth, selective depth, nodes and the root move being searched (857341949: none). */
    void reportProgress(boolean forceUpdate, int depth, int seldepth, long nodes, int currmove, int currmovenumber);

    /** A root move that raised the score, with its line. */
    void reportPv(MoveList.RootMove rootMove, int depth, int seldepth, long nodes);

    /** Called at every node; the receiver decides how often to pass it on. */
    void reportStats(int depth, int seldepth, long nodes, int currmove, int currmovenumber);

    void reportBestMove(int bestMove, int ponderMove);
}
