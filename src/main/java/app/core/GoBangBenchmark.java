/*
 * runTest plays whole games in a loop until at least RUN_MS has passed, counting every stone
 * placed in moves and every finished game in games. The rate divides the stone count by the
 * elapsed time. Each game starts with X in the centre, then alternates O and X, asking
 * ThreatScanner for each move.
 */
package app.core;

/**
 * Gobang (five in a row) workload of PlatformBenchmark: ThreatScanner plays both sides on a 19 by 19
 * board, game after game, for a fixed time. Returns moves searched per second.
 */
public class GoBangBenchmark {

    public static final String TAG = "GoBangBenchmark";
    public static final long RUN_MS = 2000;

    public int games;
    public int moves;

    public double runTest() {
        int size = ThreatScanner.boardSize;
        long start = System.nanoTime();
        long elapsed;
        do {
            String[][] board = new String[size][size];
            // the first stone goes to the centre, as findBestMove would return on an empty board
            board[size / 2][size / 2] = "X";
            moves++;
            String stone = "O";
            // The loop allows one stone per remaining cell, so a game ends at the latest when the
            // board is full.
            for (int turn = 1; turn < size * size; turn++) {
                int[] move = ThreatScanner.findBestMove(board, stone);
                int row = move[0];
                int col = move[1];
                // If the returned cell is already taken, the move falls back to the first empty
                // cell in row order. With no empty cell left, the game ends.
                if (board[row][col] != null) {
                    // no empty cell was scored: take the first empty one
                    int free = firstEmpty(board);
                    if (free < 0) {
                        break;
                    }
                    row = free / size;
                    col = free % size;
                }
                board[row][col] = stone;
                moves++;
                // Only lines through the new stone can become five, so checking that stone alone
                // is enough.
                if (fiveThrough(board, row, col, stone)) {
                    break;
                }
                stone = stone.equals("X") ? "O" : "X";
            }
            games++;
            elapsed = System.nanoTime() - start;
        } while (elapsed < RUN_MS * 1000000L);
        return moves * 1e9 / elapsed;
    }

    /** Whether the stone just put at (row, col) makes five in a row in any direction. */
    private static boolean fiveThrough(String[][] board, int row, int col, String stone) {
        int size = ThreatScanner.boardSize;
        int[][] directions = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            // Starts at 1 for the new stone, then walks both ways along the direction while the
            // stones match. For example, two matching stones on each side make five.
            int count = 1;
            for (int sign = -1; sign <= 1; sign += 2) {
                int r = row + sign * d[0];
                int c = col + sign * d[1];
                while (r >= 0 && r < size && c >= 0 && c < size && stone.equals(board[r][c])) {
                    count++;
                    r += sign * d[0];
                    c += sign * d[1];
                }
            }
            if (count >= 5) {
                return true;
            }
        }
        return false;
    }

    private static int firstEmpty(String[][] board) {
        int size = ThreatScanner.boardSize;
        for (int i = 0; i < size * size; i++) {
            // Cell i is at row i / size and column i % size, the same numbering runTest decodes.
            if (board[i / size][i % size] == null) {
                return i;
            }
        }
        return -1;
    }
}
