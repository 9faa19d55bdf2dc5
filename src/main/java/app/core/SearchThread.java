/*
 * Runs a game-tree search on a daemon worker thread that is set up from the caller's thread and
 * coordinated through three semaphores. A caller first picks a limit with one of the search
 * methods (node count, depth, fixed time, clock-based time or infinite), which resets state and
 * stores the board. It then calls awaitReady to release the worker. The worker builds the root
 * move list, then deepens iteratively: searchRoot calls alphaBetaNull, which drops into negamax
 * once depth runs out. Results go to the reporter as progress, principal lines and a final best
 * and ponder move. awaitFinish stops a running search, and stopSearch ends the worker.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public final class SearchThread implements Runnable {
//--------------------------------------------------------------------------------------------------

    public final Thread thread = new Thread(this);

    /**
     * startSignal wakes the worker for one search or for exit, readySignal tells awaitReady that
     * the root moves exist, and finishSignal tells awaitFinish that the best move was reported.
     */
    public final Semaphore startSignal = new Semaphore(0), readySignal = new Semaphore(0),
            finishSignal = new Semaphore(0);

    public boolean inSearch = false, exiting = false;

    public final BoardScorer scorer = new BoardScorer();
    /**
     * One generator per ply, so the move list of each level stays intact while deeper levels are
     * searched; ply is capped at this length.
     */
    public final MoveGenerator moveGen[] = new MoveGenerator[256];
    public final SearchReporter reporter;

    public final MoveList<MoveList.RootMove> rootMoveList = new MoveList<>(MoveList.RootMove.class);

    public final int threadCount = 1;

    public BoardState board;

    public long nodeCount, nodeLimit;
    public int maxDepth, iterDepth, maxPly;
    public long moveTime;
    public volatile boolean stopped, stopRequested;
    public boolean searching;
    public Timer timer;

    public int hashKey, moveIndex;

    /**
     * One longer than moveGen, because updatePv reads moveStack[ply + 1] at the deepest ply and
     * countNode clears moveStack[ply] at ply 256.
     */
    public final MoveList.Line moveStack[] = new MoveList.Line[257];

//--------------------------------------------------------------------------------------------------

    public SearchThread(@NonNull SearchReporter reporter) {
        this.reporter = reporter;

        for (int i = 0; i < moveGen.length; ++i)
            moveGen[i] = new MoveGenerator();
        for (int i = 0; i < moveStack.length; ++i)
            moveStack[i] = new MoveList.Line();

        // Sets every limit to its "unlimited" default before the worker thread starts reading
        // these fields.
        reset();

        thread.setDaemon(true);
        thread.start();
    }

    public void searchByNodes(@NonNull BoardState board, long nodes) {
        if (nodes < 1 || inSearch)
            return;
        reset();
        this.board = board;
        nodeLimit = nodes;
    }

    public void startTimedSearch(@NonNull BoardState board, long wtime, long winc,
                                 long btime, long binc, int movesToGo) {
        prepareSearch(board, wtime, winc, btime, binc, movesToGo);
        timer = new Timer(true);
    }

    public void searchToDepth(@NonNull BoardState board, int maxDepth) {
        if (maxDepth < 1 || maxDepth > 64 || inSearch)
            return;
        reset();
        this.board = board;
        this.maxDepth = maxDepth;
    }

    public void searchInfinite(@NonNull BoardState board) {
        if (inSearch)
            return;
        reset();
        this.board = board;
    }

    public void prepareSearch(@NonNull BoardState board,
                              long wtime, long winc,
                              long btime, long binc, int movesToGo) {
        // Returns early only when every clock value is missing at once; any single usable value
        // lets the budget be computed.
        if (wtime < 1 && winc < 0 && btime < 1 && binc < 0 && movesToGo < 0)
            return;
        if (inSearch) return;

        reset();
        this.board = board;

        long time = (board.sideToMove == 0) ? wtime : btime;
        long inc = (board.sideToMove == 0) ? winc : binc;
        // The compound assignment truncates back to long; for example, 60000 becomes 57000, and
        // then 56000 after the fixed reserve below.
        time *= 0.95;
        time -= 1000;
        if (time < 1) time = 1;
        // Spreads the remaining time plus future increments over the moves to go: with 56000 left,
        // an increment of 1000 and 40 moves, this gives (39*1000 + 56000)/40 = 2375 ms, capped at
        // the time actually left.
        moveTime = ((movesToGo - 1)*inc + time) / movesToGo;
        if (moveTime > time) moveTime = time;
        searching = true;
    }

    public void searchForTime(@NonNull BoardState board, long moveTime) {
        if (moveTime < 1 || inSearch)
            return;
        reset();
        this.board = board;
        this.moveTime = moveTime;
        timer = new Timer(true);
    }

    /**
     * Called after each completed iteration to decide whether deepening should end early.
     */
    public final void checkTimeout() {
        if (timer == null || !searching)
            return;
        if (stopRequested) {
            stopped = true;
            return;
        }
        // With a single legal root move there is nothing to compare, so more depth cannot change
        // the choice.
        if (rootMoveList.size == 1) {
            stopped = true;
            return;
        }
        // Mate scores come from ply - 100000, so 100000 - |score| is the mate distance in plies; a
        // score of 99995 stops the search once iterDepth reaches 5.
        if (MateScores.isMate(rootMoveList.entries[0].score)
                && iterDepth >= 100000 - Math.abs(rootMoveList.entries[0].score))
            stopped = true;
    }

    /**
     * Timer task that flags the search to stop.
     */
    public final class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            stopRequested = true;
            // In a timed search that is still on its first iteration, only stopRequested is set,
            // so the iteration completes and checkTimeout stops the search afterward; a move is
            // then always scored.
            if (!searching || iterDepth > 1)
                stopped = true;
        }
    }

    public synchronized void resumeTimer() {
        if (inSearch) {
            timer = new Timer(true);
            // Gives the running search a fresh full moveTime measured from now.
            timer.schedule(new TimeoutTask(), moveTime);
            if (iterDepth > 1)
                checkTimeout();
        }
    }

    public synchronized void stopSearch() {
        // The search must be over before the exit flag is seen; exiting plus the extra start
        // permit makes run return instead of searching.
        awaitFinish();
        exiting = true;
        startSignal.release();
        try {
            thread.join(5000);
        } catch (InterruptedException ignored) { }
    }

//--------------------------------------------------------------------------------------------------

    public final int negamax(int depth_, int alpha, int beta, int ply) {
        countNode(ply);
        // Once stopped, or at the ply where moveGen would overflow, the static evaluation stands
        // in for a search.
        if (stopped || ply == moveGen.length)
            return scorer.evaluate(board);
        if (board.isRepetition() || board.isDrawByMaterial() || board.halfMoveCount >= 100)
            return 0;
        boolean inCheck = board.isInCheck();
        int bestScore = -200000;
        // When not in check, the static score acts as a lower bound (stand pat): it can cut off at
        // once or raise alpha, and moves must beat it. When in check, every reply has to be tried.
        if (!inCheck) {
            bestScore = scorer.evaluate(board);
            if (bestScore > alpha) {
                if (bestScore >= beta)
                    return bestScore;
                alpha = bestScore;
            }
        }

        int movesSearched = 0;
        MoveList moves = moveGen[ply].generateMoves(board, depth_, inCheck);
        for (int i = 0; i < moves.size; ++i) {
            int move = moves.entries[i].move;

            board.makeMove(move);
            // an illegal move leaves the best score unchanged
            int score = bestScore;
            // After makeMove the side to move has switched, so this tests whether the mover left
            // its own king attacked.
            if (!board.isKingAttacked(SymmetryUtils.opposite(board.sideToMove))) {
                ++movesSearched;
                score = -negamax(depth_ - 1, -beta, -alpha, ply + 1);
            }
            board.unmakeMove(move);
            // A partial result from an aborted subtree is dropped; the caller also sees stopped
            // and discards its own result.
            if (stopped)
                return bestScore;

            if (score > bestScore) {
                bestScore = score;
                if (score > alpha) {
                    // The line is built bottom-up: the child's best line, prefixed with this move,
                    // becomes this ply's line.
                    updatePv(move, moveStack[ply + 1], moveStack[ply]);
                    if (score >= beta)
                        break;
                    alpha = score;
                }
            }
        }
        // Only a position in check with no legal move is scored as mate, closer mates getting
        // larger magnitudes. Without a check, the stand-pat score is returned, so stalemate is not
        // detected here.
        if (movesSearched == 0 && inCheck)
            return ply - 100000;
        return bestScore;
    }

    public final void searchRoot(int depth_, int alpha, int beta) {
        countNode(0);
        if (stopped)
            return;

        // Resetting every score to the minimum means that, after sorting, moves that never beat
        // alpha in this iteration rank below those that did.
        for (int i = 0; i < rootMoveList.size; ++i)
            rootMoveList.entries[i].score = -200000;

        for (int i = 0; i < rootMoveList.size; ++i) {
            int move = rootMoveList.entries[i].move;
            int score;
            hashKey = move;
            moveIndex = i + 1;
            reporter.reportProgress(false, iterDepth, maxPly, nodeCount, hashKey, moveIndex);
            board.makeMove(move);
            // The root is ply 0, so the reply searches from ply 1 and its line lands in
            // moveStack[1].
            score = -alphaBetaNull(depth_ - 1, -beta, -alpha, 1);
            board.unmakeMove(move);
            if (stopped)
                return;

            // Only moves that raise alpha get a real score and principal line; the others keep the
            // minimum and are not reported.
            if (score > alpha) {
                rootMoveList.entries[i].score = score;
                updatePv(move, moveStack[1], rootMoveList.entries[i].pv);
                reporter.reportPv(rootMoveList.entries[i], iterDepth, maxPly, nodeCount);
                alpha = score;
            }
        }
        // No legal root moves means there is nothing to deepen, so the loop in run ends after one
        // pass.
        if (rootMoveList.size == 0)
            stopped = true;
    }

    public final int alphaBetaNull(int depth_, int alpha, int beta, int ply) {
        // The full-width search hands off to negamax at depth 0 to settle the position.
        if (depth_ <= 0)
            return negamax(0, alpha, beta, ply);
        countNode(ply);
        if (stopped || ply == moveGen.length)
            return scorer.evaluate(board);
        if (board.isRepetition() || board.isDrawByMaterial() || board.halfMoveCount >= 100)
            return 0;
        boolean inCheck = board.isInCheck();
        MoveList moves = moveGen[ply].generateMoves(board, depth_, inCheck);
        int bestScore = -200000, movesSearched = 0;
        for (int i = 0; i < moves.size; ++i) {
            int move = moves.entries[i].move;
            board.makeMove(move);
            // an illegal move leaves the best score unchanged
            int score = bestScore;
            if (!board.isKingAttacked(SymmetryUtils.opposite(board.sideToMove))) {
                ++movesSearched;
                score = -alphaBetaNull(depth_ - 1, -beta, -alpha, ply + 1);
            }
            board.unmakeMove(move);
            if (stopped)
                return bestScore;

            if (score > bestScore) {
                bestScore = score;
                if (score > alpha) {
                    updatePv(move, moveStack[ply + 1], moveStack[ply]);
                    if (score >= beta)
                        break;
                    alpha = score;
                }
            }
        }
        // Unlike negamax, this search has no stand pat, so a position with no legal move is mate
        // when in check and a draw (0) otherwise.
        if (movesSearched == 0) {
            if (inCheck)
                return ply - 100000;
            return 0;
        }
        return bestScore;
    }

    /**
     * Writes move followed by the src line into dst; for example, move m with src [a, b] gives dst
     * [m, a, b] of length 3.
     */
    public final void updatePv(int move, MoveList.Line src, MoveList.Line dst) {
        dst.moves[0] = move;
        System.arraycopy(src.moves, 0, dst.moves, 1, src.length);
        dst.length = src.length + 1;
    }

    public final void countNode(int ply) {
        ++nodeCount;
        if (ply > maxPly)
            maxPly = ply;
        if (nodeLimit <= nodeCount)
            stopped = true;
        // Clears this ply's line so that, if no child raises alpha, the parent copies an empty
        // continuation instead of a stale one.
        moveStack[ply].length = 0;
        reporter.reportStats(iterDepth, maxPly, nodeCount, hashKey, moveIndex);
    }

    public final void reset() {
        // 64 matches the upper bound accepted by searchToDepth.
        maxDepth = 64;
        nodeLimit = Long.MAX_VALUE;
        moveTime = 0;
        timer = null;
        stopRequested = searching = false;
        rootMoveList.size = 0;
        stopped = false;
        nodeCount = 0;
        iterDepth = 1;
        maxPly = 0;
        hashKey = 857341949;
        moveIndex = 0;
    }

    /**
     * Releases the worker and blocks until its root move list is built and inSearch is true; it
     * does nothing if a search is already running.
     */
    public synchronized void awaitReady() {
        if (!inSearch) {
            try {
                startSignal.release();
                readySignal.acquire();
            } catch (InterruptedException ignored) { }
        }
    }

    public synchronized void awaitFinish() {
        // Stopping first makes the worker finish its iteration quickly, then this waits for the
        // best-move report.
        if (inSearch) {
            stopped = true;
            try {
                finishSignal.acquire();
            } catch (InterruptedException ignored) { }
        }
    }

//--------------------------------------------------------------------------------------------------

    @Override
    public void run() {
        while (true) {
            try {
                startSignal.acquire();
            } catch (InterruptedException ignored) { }
            if (exiting)
                return;

            // The countdown starts only here, when the worker actually begins, not when the limit
            // was set.
            if (timer != null) timer.schedule(new TimeoutTask(), moveTime);

            MoveGenerator gen = moveGen[0];
            MoveList moves = gen.generateLegalMoves(board, 1, board.isInCheck());
            for (int i = 0; i < moves.size; ++i) {
                int move = moves.entries[i].move;
                // Each root entry starts with a one-move principal line, so entry 0 always has a
                // best move even if no iteration completes.
                rootMoveList.entries[rootMoveList.size].move = move;
                rootMoveList.entries[rootMoveList.size].pv.moves[0] = move;
                rootMoveList.entries[rootMoveList.size].pv.length = 1;
                ++rootMoveList.size;
            }

            // Discards stale permits so the next awaitFinish waits for this search's own release.
            finishSignal.drainPermits();
            inSearch = true;
            readySignal.release();

            for (int i = 1; i <= maxDepth; ++i) {
                iterDepth = i;
                maxPly = 0;
                reporter.reportProgress(false, iterDepth, maxPly, nodeCount, hashKey, moveIndex);
                searchRoot(iterDepth, -200000, 200000); // -INF, +INF
                // Sorting puts the best-scoring move first; it is searched first in the next
                // iteration and is reported as the best move.
                rootMoveList.sortByScore();
                checkTimeout();
                if (stopped)
                    break;
            }

            if (timer != null) timer.cancel();

            reporter.reportProgress(true, iterDepth, maxPly, nodeCount, hashKey, moveIndex);
            int bestMove = 857341949, ponderMove = 857341949;
            // With no legal moves, the default values are reported; otherwise the second move of
            // the best line becomes the ponder move.
            if (rootMoveList.size > 0) {
                bestMove = rootMoveList.entries[0].move;
                if (rootMoveList.entries[0].pv.length >= 2)
                    ponderMove = rootMoveList.entries[0].pv.moves[1];
            }
            reporter.reportBestMove(bestMove, ponderMove);

            inSearch = false;

            // Released after inSearch is cleared, so a caller woken by awaitFinish can start a new
            // search right away.
            finishSignal.release();
        }
    }

//--------------------------------------------------------------------------------------------------

} // SearchThread
