/*
 * Repeats a round until two seconds have passed. Each round clones the start position, generates
 * both sides' moves, evaluates the game state and adds the move counts to moves.
 */
package app.core;

import java.util.List;

/**
 * Chinese chess workload of PlatformBenchmark: generates the moves of both sides on copies of the
 * start position for a fixed time; the score is moves generated per millisecond.
 */
public class ChineseChessBenchmark {

    public static final String TAG = "ChineseChessBenchmark";
    public static final long RUN_MS = 2000;

    public long moves;

    public double runTest() {
        ChessBoard board = new ChessBoard();
        long start = System.nanoTime();
        long elapsed;
        try {
            do {
                // Each round works on a fresh copy, so every round measures the same position.
                ChessBoard copy = (ChessBoard) board.clone();
                List<PointPair> red = copy.generateMoves(Side.RED);
                List<PointPair> black = copy.generateMoves(Side.BLACK);
                moves += red.size() + black.size();
                copy.getGameState();
                elapsed = System.nanoTime() - start;
            } while (elapsed < RUN_MS * 1000000L);
        } catch (CloneNotSupportedException e) {
            // A board that cannot be cloned scores 0.0 instead of throwing.
            return 0.0;
        }
        // Divides by the real elapsed time, which passes RUN_MS by up to one round; for example,
        // 900,000 moves over 2,000 ms score 450.
        return moves / (elapsed / 1e6);
    }
}
