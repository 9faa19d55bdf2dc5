/*
 * Decodes the setup number as mixed-radix digits: base 4 for the bishop on an odd file, base 4 for
 * the bishop on an even file, base 6 for the queen and base 10 for the knight pair. Rook, king and
 * rook then fill the three files that are left, from left to right. The back rank is mirrored in
 * lower case for black, pawns fill the second and seventh ranks, and any number outside 0..959
 * throws IllegalArgumentException.
 */
package app.core;

/**
 * A starting position given by its Chess960 number (0..959; 518 is the standard setup): the
 * pieces as letters (upper case white, 0 empty) by square index rank * 8 + file, white to move,
 * castling with the a- and h-file rooks where the setup has them there.
 */
public final class BoardSetup {

    // knight pairs on the five squares left after the bishops and the queen
    private static final int[][] KNIGHTS = {
            {0, 1}, {0, 2}, {0, 3}, {0, 4}, {1, 2}, {1, 3}, {1, 4}, {2, 3}, {2, 4}, {3, 4}};

    public final char[] pieces = new char[64];
    public final int setupNumber;

    public BoardSetup(int setupNumber) {
        if (setupNumber < 0 || setupNumber > 959)
            throw new IllegalArgumentException();
        this.setupNumber = setupNumber;
        char[] rank = new char[8];
        int n = setupNumber;
        // Worked example for 518: 518 % 4 = 2 puts a bishop on file 5, and 129 % 4 = 1 puts one on
        // file 2. Then 32 % 6 = 2 sends the queen to the third empty file, file 3. Next, 5 selects
        // KNIGHTS[5] = {1, 3}, which puts knights on files 6 and 1. Rooks and king then take files
        // 0, 4 and 7, so the rank reads RNBQKBNR.
        rank[(n % 4) * 2 + 1] = 'B';
        n /= 4;
        rank[(n % 4) * 2] = 'B';
        n /= 4;
        placeOnEmpty(rank, n % 6, 'Q');
        n /= 6;
        // the second knight goes first so that the first one's index still counts the same squares
        placeOnEmpty(rank, KNIGHTS[n][1], 'N');
        placeOnEmpty(rank, KNIGHTS[n][0], 'N');
        // Each of these takes the leftmost empty file, so the king always lands between the two
        // rooks.
        placeOnEmpty(rank, 0, 'R');
        placeOnEmpty(rank, 0, 'K');
        placeOnEmpty(rank, 0, 'R');
        // White's back rank goes to indices 0..7, white pawns to 8..15, black pawns to 48..55 and
        // black's back rank to 56..63; all other squares stay 0.
        for (int file = 0; file < 8; file++) {
            pieces[file] = rank[file];
            pieces[8 + file] = 'P';
            pieces[48 + file] = 'p';
            pieces[56 + file] = Character.toLowerCase(rank[file]);
        }
    }

    private static void placeOnEmpty(char[] rank, int index, char piece) {
        for (int file = 0; file < 8; file++) {
            // index is counted down only on empty files, so the piece goes on the index-th empty
            // file, counting from 0; if there are fewer empty files than that, nothing is placed.
            if (rank[file] == 0 && index-- == 0) {
                rank[file] = piece;
                return;
            }
        }
    }
}
