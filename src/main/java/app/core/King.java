/*
 * Generates king moves by filtering the four orthogonal steps through inPalace and handing each
 * target to addIfFree. Its material value is a large constant multiplied by sign(), and it adds no
 * position or mobility score.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** The king steps one square orthogonally inside its palace (files 3..5 of its three home rows). */
public class King extends AbstractPiece {

    public static final int[][] STEPS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
    public static final int VALUE = 6000;

    public King(int side, int x, int y) {
        super(side, x, y);
    }

    public final boolean inPalace(int x, int y) {
        // Any side other than RED uses rows 0 to 2. Example: a red king at (4,9) tries (3,9),
        // (5,9) and (4,8), while (4,10) lies outside.
        return x >= 3 && x <= 5 && (side == Side.RED ? y >= 7 && y <= 9 : y >= 0 && y <= 2);
    }

    @Override
    public List<PointPair> getMoves(ChessBoard board, int x, int y) {
        List<PointPair> moves = new ArrayList<>();
        for (int[] step : STEPS)
            if (inPalace(x + step[0], y + step[1]))
                addIfFree(board, moves, x, y, x + step[0], y + step[1]);
        return moves;
    }

    @Override
    public int getValue() {
        return sign() * VALUE;
    }

    @Override
    public int getPositionScore(int x, int y) {
        return 0;
    }

    @Override
    public int getMobilityScore(ChessBoard board, int x, int y) {
        return 0;
    }

    @Override
    public String toString() {
        return side == Side.RED ? "K" : "k";
    }
}
