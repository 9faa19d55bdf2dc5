package app.core;


import androidx.annotation.NonNull;

/**
 * Computes a static evaluation score for a board position from the perspective of the side to move.
 *
 * <p>The score blends a material term and a positional term (runs of reachable cells in four
 * direction groups), each weighted by configurable parameters.
 */
public final class BoardScorer {

    // Divisor applied to each weighted term
    public static final int SCALE = 100;

    // Positional pattern scoring weights per direction group
    private static final int WEIGHT_HORIZONTAL = 4;
    private static final int WEIGHT_VERTICAL = 5;
    private static final int WEIGHT_DIAG_MAIN = 2;
    private static final int WEIGHT_DIAG_ANTI = 1;

    // Trade-off parameters between material and positional advantage
    public static int primaryWeight = 100;    // weight for material
    /**
     * Both weights are public static and mutable, so a change affects every BoardScorer and every
     * later evaluate call.
     */
    public static int secondaryWeight = 80;   // weight for positional pattern score

    public static final int BASE_SCORE = 1; // offset added to every score

    /**
     * Evaluates the board position for {@code boardState.sideToMove}.
     *
     * <p>Calculation breakdown:
     * <ol>
     *   <li><b>Material</b> — difference in adjusted values between our side and the
     *       opponent.</li>
     *   <li><b>Positional</b> — difference in pattern scores between our side and the
     *       opponent.</li>
     *   <li><b>Weighted blend</b> — each difference is multiplied by {@code primaryWeight} or
     *       {@code secondaryWeight} and divided by {@code SCALE}, then the {@code BASE_SCORE}
     *       offset is added.</li>
     * </ol>
     *
     * @param boardState the current game state; must not be {@code null}
     * @return evaluation score; higher values favor the side to move
     */
    public int evaluate(@NonNull BoardState boardState) {
        // Both sideToMove and its mirrored side index counts and buckets directly, so each must
        // lie within their bounds.
        int ourSide = boardState.sideToMove;
        int theirSide = SymmetryUtils.opposite(ourSide);

        int ourPieces = adjustedValue(ourSide, boardState);
        int theirPieces = adjustedValue(theirSide, boardState);

        int ourPatterns = patternScore(ourSide, boardState);
        int theirPatterns = patternScore(theirSide, boardState);

        // Each term is divided separately and truncates toward zero. A pattern gap of 7 gives
        // 7*80/100 = 5, -7 gives -5, and a gap of 1 adds nothing.
        return 0
                + BASE_SCORE
                + (ourPieces - theirPieces) * primaryWeight / SCALE
                + (ourPatterns - theirPatterns) * secondaryWeight / SCALE;
    }

    /**
     * Returns the adjusted value for a side.
     *
     * <p>If bucket 2 of the side holds at least two entries, a bonus of 50 is added.
     *
     * @param side       the side to evaluate
     * @param boardState the current game state
     * @return base count plus any bonus
     */
    public final int adjustedValue(int side, @NonNull BoardState boardState) {
        int playerBitboards = side;
        // The side is the first index into counts and buckets. The bonus of 50 is added once,
        // whether bucket 2 holds two entries or more.
        int value = boardState.counts[playerBitboards];
        int allDirPiecesCount = boardState.buckets[playerBitboards][2].count();
        if (allDirPiecesCount >= 2) {
            value += 50;
        }
        return value;
    }

    /**
     * Computes a positional pattern score for a side by counting runs from its pieces.
     *
     * <p>Buckets scanned:
     * <ul>
     *   <li>Bucket 1 — {@code Directions.HORIZONTAL}, weight {@code WEIGHT_HORIZONTAL} (4)</li>
     *   <li>Bucket 2 — {@code Directions.VERTICAL}, weight {@code WEIGHT_VERTICAL} (5)</li>
     *   <li>Bucket 3 — {@code Directions.DIAGONAL_MAIN}, weight {@code WEIGHT_DIAG_MAIN} (2)</li>
     *   <li>Bucket 4 — {@code Directions.DIAGONAL_ANTI}, weight {@code WEIGHT_DIAG_ANTI} (1)</li>
     * </ul>
     *
     * @param side       the side to evaluate
     * @param boardState the current game state
     * @return weighted positional pattern score
     */
    public final int patternScore(int side, @NonNull BoardState boardState) {
        // Bucket 0 is never scanned. Bucket 2 also drives the bonus in adjustedValue.
        int playerBitboards = side;

        int horizontalCount = 0;
        int verticalCount = 0;
        int diagMainCount = 0;
        int diagAntiCount = 0;

        // Bucket 1 pieces
        long b1 = boardState.buckets[playerBitboards][1].bits;
        // Each pass takes the lowest set bit and clears it, so every piece is visited once and an
        // empty bucket adds nothing.
        while (b1 != 0) {
            int pos = BitUtils.indexOfLowestBit(b1);
            b1 = BitUtils.clearLowestBit(b1);
            horizontalCount += countRuns(side, boardState, pos, Directions.HORIZONTAL);
        }

        // Bucket 2 pieces
        long b2 = boardState.buckets[playerBitboards][2].bits;
        while (b2 != 0) {
            int pos = BitUtils.indexOfLowestBit(b2);
            b2 = BitUtils.clearLowestBit(b2);
            verticalCount += countRuns(side, boardState, pos, Directions.VERTICAL);
        }

        // Bucket 3 pieces
        long b3 = boardState.buckets[playerBitboards][3].bits;
        while (b3 != 0) {
            int pos = BitUtils.indexOfLowestBit(b3);
            b3 = BitUtils.clearLowestBit(b3);
            diagMainCount += countRuns(side, boardState, pos, Directions.DIAGONAL_MAIN);
        }

        // Bucket 4 pieces
        long b4 = boardState.buckets[playerBitboards][4].bits;
        while (b4 != 0) {
            int pos = BitUtils.indexOfLowestBit(b4);
            b4 = BitUtils.clearLowestBit(b4);
            diagAntiCount += countRuns(side, boardState, pos, Directions.DIAGONAL_ANTI);
        }

        // Example: counts of 3, 2, 1 and 0 give 3*4 + 2*5 + 1*2 + 0*1 = 24.
        return horizontalCount * WEIGHT_HORIZONTAL
                + verticalCount * WEIGHT_VERTICAL
                + diagMainCount * WEIGHT_DIAG_MAIN
                + diagAntiCount * WEIGHT_DIAG_ANTI;
    }

    /**
     * Counts the cells reachable from a piece position along the given direction steps.
     *
     * <p>Each step is walked from {@code pos} while the target stays on the board. The first cell
     * in each direction is always counted; the walk goes on past a cell only if the piece at
     * {@code pos} is a sliding one and that cell holds the value 12.
     *
     * @param side        the side being evaluated
     * @param boardState  the current game state
     * @param pos         starting board index
     * @param dirs        direction steps to walk
     * @return number of counted cells across all directions
     */
    public final int countRuns(int side, @NonNull BoardState boardState, int pos, @NonNull int[] dirs) {
        // The piece type is read once from pos and applies to every direction in dirs.
        int type = PieceType.typeOf(boardState.board[pos]);
        boolean isSliding = PieceColor.isSliding(type);

        int runLength = 0;
        for (int dir : dirs) {
            // isOnBoard is checked before board[pos2] is read, so a step that leaves the board
            // ends the walk without being counted.
            for (int pos2 = pos + dir; Directions.isOnBoard(pos2); pos2 += dir) {
                runLength++;
                // The stopping cell itself is counted. A sliding piece facing two cells of 12 and
                // then another value counts 3 in that direction. A non-sliding piece counts at
                // most 1 per direction.
                if (!isSliding || boardState.board[pos2] != 12) {
                    break;
                }
            }
        }
        return runLength;
    }
}
