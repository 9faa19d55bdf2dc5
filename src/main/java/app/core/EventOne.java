/*
 * Collects status values before they are sent. Each field is boxed, so null marks it unset. Every
 * setter takes a primitive, so a value set to zero is still written.
 */
package app.core;

import java.util.List;

/** A search status ("info") message; unset values are left out. */
public final class EventOne implements Visitable2 {

    public Integer depth, maxDepth, currentMoveNumber, mate, centipawns;
    public Long nodes, time, nps;
    public UciMove currentMove;
    public List<UciMove> moveList;

    public void setDepth(int depth) { this.depth = depth; }
    public void setMaxDepth(int maxDepth) { this.maxDepth = maxDepth; }
    public void setNodes(long nodes) { this.nodes = nodes; }
    public void setTime(long time) { this.time = time; }
    public void setNps(long nps) { this.nps = nps; }
    public void setCurrentMove(UciMove move) { this.currentMove = move; }
    public void setCurrentMoveNumber(int number) { this.currentMoveNumber = number; }
    public void setMate(int mate) { this.mate = mate; }
    public void setCentipawns(int centipawns) { this.centipawns = centipawns; }
    public void setMoveList(List<UciMove> moveList) { this.moveList = moveList; }

    @Override
    public void accept(PlaybackListener2 listener) {
        // Visitor dispatch: hands itself to the listener's status callback, which EngineProtocol
        // turns into an info line.
        listener.onFirstEvent(this);
    }
}
