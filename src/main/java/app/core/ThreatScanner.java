/*
 * Chooses a move for the given stone on a square grid of String cells, where null is an empty cell
 * and any other value not equal to the given stone is treated as the opponent's. findBestMove
 * walks every cell in row-major order, writing the coordinates into the static row and col fields,
 * and for each empty cell runs the adjacent, two-stone, three-stone and four-stone scorers, which
 * read those fields instead of taking coordinates. Each scorer puts a pattern score in
 * currentScore and calls keepBestMove, which copies row and col into bestMove only when that score
 * beats bestScore. hasFive separately tests whether five equal stones stand in a line. All of this
 * state is static, so two calls running at once would overwrite each other's row, col, scores and
 * result.
 */
package app.core;

/*
 * Picks a move on a Gomoku board by scoring the empty cells around the stones
 * already placed and keeping the cell with the highest score.
 */


public class ThreatScanner {
    	
	// Scores given to a cell:
	// -3 / -2 : next to an opponent's / own stone
	// -1 / 0  : next to two opponent's / own stones in a line
	// 1       : next to an opponent's three with a free cell behind it
	// 2       : next to three own stones in a line
	// 3 / 4   : next to or inside an opponent's / own line of four
    public static int currentScore = -99, bestScore = -99;
    /**
     * Coordinates of the cell being scored. The loops in findBestMove set them, and every scorer
     * and keepBestMove reads them, so a scorer is only meaningful while findBestMove's loop has
     * them pointing at an empty cell.
     */
    public static int row, col;
    /**
     * final fixes only the array reference: keepBestMove overwrites entry 0 (row) and entry 1
     * (column) in place, and findBestMove returns this same object each time. {9,9} is the middle
     * cell of a 19 by 19 board and is what the first call returns if no cell ever scores.
     */
    public static final int[] bestMove = {9,9};
    /**
     * Every bounds check and both scans use this value, not the array lengths, so the board passed
     * in must have at least boardSize rows and boardSize columns.
     */
    public static int boardSize = 19;
	
	
	
	/**
	 * Records the current cell as the best move when its latest pattern score is higher than
	 * anything seen so far in this scan. Because a cell can be passed here many times with
	 * different scores, the value that counts for it is the largest one, and a cell wins only by
	 * having the single highest pattern score, not a sum.
	 */
	public static void keepBestMove()
	{
		// Strictly less-than means ties keep the earlier cell: if (3,4) and (10,2) both reach 4,
		// (3,4) is found first in the row-major scan and (10,2) never replaces it.
		if (bestScore < currentScore) {
			bestMove[0] = row;
			bestMove[1] = col;
			bestScore = currentScore;
		}
	}
	
	// Whether five stones of the given kind stand in a line anywhere on the board
	public static boolean hasFive(String[][] board, String stone) {
		// Each cell is tried as the first stone of a possible line, and only four directions are
		// checked (down-right, down, right, down-left). Every line of five is therefore caught
		// from its upper or leftmost end, which is why the opposite four directions are not
		// needed. Each bounds test comes before the reads it guards, so no index leaves the board.
		// Example: stones at (2,3),(3,4),(4,5),(5,6),(6,7) are found when i is 2 and j is 3, by
		// the first check.
		for (int i = 0; i < boardSize; i++) {
			// stone.equals is called on the argument, so stone must not be null; empty cells then
			// compare as false instead of throwing. A line longer than five also returns true,
			// because any five of its stones in a row match.
			for (int j = 0; j < boardSize; j++) {
				// Check if five stones in the same line diagonally
				if ( i + 4 < boardSize && j + 4 < boardSize)
					if (stone.equals(board[i][j]) && stone.equals(board[i + 1][j + 1]) && stone.equals(board[i + 2][j + 2])
							&& stone.equals(board[i + 3][j + 3]) && stone.equals(board[i + 4][j + 4]))
						return true;
				// Check if five stones in the same line vertically
				if (i + 4 < boardSize)
					if (stone.equals(board[i][j]) && stone.equals(board[i + 1][j]) && stone.equals(board[i + 2][j])
							&& stone.equals(board[i + 3][j]) && stone.equals(board[i + 4][j]))
						return true;
				// Check if five stones in the same line horizontally
				if (j + 4 < boardSize)
					if (stone.equals(board[i][j]) && stone.equals(board[i][j + 1]) && stone.equals(board[i][j + 2])
							&& stone.equals(board[i][j + 3]) && stone.equals(board[i][j + 4]))
						return true;
				// Check if five stones in the same line diagonally from the left
				if (i + 4 < boardSize && j - 4 >= 0)
					if (stone.equals(board[i][j]) && stone.equals(board[i + 1][j - 1]) && stone.equals(board[i + 2][j - 2])
							&& stone.equals(board[i + 3][j - 3]) && stone.equals(board[i + 4][j - 4]))
						return true;
			}
		}
		// Reached when no start cell matched in any of the four directions, for example on an
		// empty board.
		return false;
	}
	
	
	// Scores each stone directly next to the cell: -2 for own, -3 for the opponent's
	public static void scoreAdjacentOne(String[][] board, String stone) {
		
		// Each of the eight neighbours is tested on its own, with the bounds test first so that &&
		// stops before reading outside the board at an edge. A cell that touches both kinds of
		// stone ends up offering -2, because keepBestMove keeps the larger value. Example: with a
		// single opponent stone at (9,9), all eight cells around it score -3, and (8,8), the first
		// of them in scan order, becomes the best move.
		if (col + 1 < boardSize && board[row][col + 1] != null)
		{
			// Any non-null neighbour not equal to stone falls to the else branch and counts as the
			// opponent's.
			if (board[row][col + 1].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
		if (col - 1 >= 0 && board[row][col - 1] != null)
		{
			if (board[row][col - 1].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
		if (row + 1 < boardSize && board[row + 1][col] != null)
		{
			if (board[row + 1][col].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
		if (row - 1 >= 0 && board[row - 1][col] != null)
		{
			if (board[row - 1][col].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
		// The diagonal neighbours score exactly like the orthogonal ones, so a stone only touching
		// the cell at a corner still counts as adjacent.
		if (row - 1 >= 0 && col - 1 >= 0 && board[row - 1][col - 1] != null)
		{
			if (board[row - 1][col - 1].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
		if (row + 1 < boardSize && col + 1 < boardSize && board[row + 1][col + 1] != null)
		{
			if (board[row + 1][col + 1].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
		if (row - 1 >= 0 && col + 1 < boardSize && board[row - 1][col + 1] != null)
		{
			if (board[row - 1][col + 1].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
		if (row + 1 < boardSize && col - 1 >= 0 && board[row + 1][col - 1] != null)
		{
			if (board[row + 1][col - 1].equals(stone))
			{
				currentScore = -2;
				keepBestMove();
			}
			else
			{
				currentScore = -3;
				keepBestMove();
			}
		}
	}
	
	
	/**
	 * Scores 0 when two own stones line up with the empty cell and -1 when they are the
	 * opponent's. The stones may be the next two cells in one of eight directions, or the two
	 * cells directly on either side of the cell. Both values are above the adjacency scores, so a
	 * cell next to a pair outranks one next to a single stone.
	 */
	public static void scoreGapTwo(String[][] board, String stone)
	{
		// Check for two same stones in a line next to this cell
		if (col + 2 < boardSize && board[row][col + 1] != null && board[row][col + 1].equals(board[row][col + 2])) 
		{
			// The earlier null test on the nearer cell, together with equals against the farther
			// one, guarantees that both cells hold the same stone. A null nearer cell skips the
			// test without calling equals on null, and an empty farther cell makes equals false.
			// Example: own stones at (4,6) and (4,7) give cell (4,5) a score of 0.
			if (board[row][col+1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			
			else
			{
				currentScore = -1;
				
				keepBestMove();
			}
		}
		if (col - 2 >= 0 && board[row][col - 1] != null && board[row][col - 1].equals(board[row][col - 2])) 
		{
			if (board[row][col - 1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
				currentScore = -1;
				keepBestMove();
			}
		}
		if (row + 2 < boardSize && board[row + 1][col] != null && board[row + 1][col].equals(board[row + 2][col])) 
		{
			if (board[row + 1][col].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
		if (row - 2 >= 0 && board[row - 1][col] != null && board[row - 1][col].equals(board[row - 2][col])) {
			if (board[row - 1][col].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
		// The diagonal pairs follow the same pattern. Each direction needs both offsets in range,
		// for example row - 2 and col - 2 for the upper-left pair.
		if (row - 2 >= 0 && col - 2 >= 0 && board[row - 1][col - 1] != null && board[row - 1][col - 1].equals(board[row - 2][col - 2])) {
			if (board[row - 1][col - 1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
		if (row + 2 < boardSize && col + 2 < boardSize && board[row + 1][col + 1] != null && board[row + 1][col + 1].equals(board[row + 2][col + 2]))
		{
					if (board[row + 1][col + 1].equals(stone)) 
					{
						currentScore = 0;
						keepBestMove();
					}
					else
					{
					currentScore = -1;
					keepBestMove();
					}
		}
		if (row - 2 >= 0 && col + 2 < boardSize && board[row - 1][col + 1] != null && board[row - 1][col + 1].equals(board[row - 2][col + 2])) {
			if (board[row - 1][col + 1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
		if (row + 2 < boardSize && col - 2 >= 0 && board[row + 1][col - 1] != null && board[row + 1][col - 1].equals(board[row + 2][col - 2])) {
			if (board[row + 1][col - 1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
		
		// Check for this cell lying between two same stones
		if (col + 1 < boardSize && col - 1 >= 0 && board[row][col + 1] != null && board[row][col + 1].equals(board[row][col - 1])) 
		{
			// The "between" checks cover each of the four axes through the cell once, since the
			// pattern is symmetric. Example: own stones at (4,4) and (4,6) give (4,5) a score of
			// 0, and opponent stones there give -1.
			if (board[row][col + 1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
		if (row + 1 < boardSize && row - 1 >= 0 && board[row + 1][col] != null && board[row + 1][col].equals(board[row - 1][col])) {
			if (board[row + 1][col].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}

		}
		if (row - 1 >= 0 && col - 1 >= 0 && row + 1 < boardSize && col + 1 < boardSize && board[row - 1][col - 1] != null && board[row - 1][col - 1].equals(board[row + 1][col + 1])) {
			
			if (board[row - 1][col - 1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
		if (row - 1 >= 0 && col + 1 < boardSize && col - 1 >= 0 && row + 1 < boardSize && board[row - 1][col + 1] != null && board[row - 1][col + 1].equals(board[row + 1][col - 1])) {
			if (board[row - 1][col + 1].equals(stone)) 
			{
				currentScore = 0;
				keepBestMove();
			}
			else
			{
			currentScore = -1;
			keepBestMove();
			}
		}
	}

	// Scores lines of four same stones next to or around this cell: 4 for own stones, 3 for the opponent's
	public static void scoreFourStones(String[][] board, String stone)
	{
		// Four same stones in a line next to this cell
		if (col + 4 < boardSize && board[row][col + 1] != null && board[row][col + 1].equals(board[row][col + 2]) && board[row][col + 2].equals(board[row][col + 3]) && board[row][col + 3].equals(board[row][col + 4])) 
		{
			// The chained equals starting from a non-null nearest cell makes all four cells hold
			// the same stone. An own four scores 4, the highest value any scorer here produces, so
			// completing five ranks above blocking an opponent's four (3). Example: own stones at
			// (7,3) to (7,6) give 4 to both (7,2), via col + 4 = 6, and (7,7), via col - 4 = 3.
			// Because (7,2) is scanned first, it is kept.
			if (board[row][col + 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
			currentScore = 3;
			keepBestMove();
			}
		}
		
		if (col - 4 >= 0 && board[row][col - 1] != null && board[row][col-1].equals(board[row][col - 2]) && board[row][col-2].equals(board[row][col - 3]) && board[row][col-3].equals(board[row][col-4]) ) 
		{
			if (board[row][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row + 4 < boardSize && board[row + 1][col] != null && board[row + 1][col].equals(board[row + 2][col]) && board[row + 2][col].equals(board[row + 3][col]) && board[row + 3][col].equals(board[row + 4][col])) 
		{
			if (board[row+1][col].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
			currentScore = 3;
			keepBestMove();
			}
		}
		
		if (row - 4 >= 0 && board[row - 1][col] != null && board[row - 1][col].equals(board[row - 2][col]) && board[row - 2][col].equals(board[row - 3][col]) && board[row - 3][col].equals(board[row-4][col]))
		{
		if (board[row - 1][col].equals(stone)) 
		{
		currentScore = 4;
		keepBestMove();
		}
		else
		{
		currentScore = 3;
		keepBestMove();
		}
		}
		
		// The diagonal fours use the same chain along (row ± k, col ± k). The anti-diagonal checks
		// below mix the signs of the row and column offsets.
		if (row - 4 >= 0 && col - 4 >= 0 && board[row - 1][col - 1] != null && board[row - 1][col - 1].equals(board[row - 2][col - 2]) && board[row - 2][col - 2].equals(board[row - 3][col - 3]) && board[row - 3][col - 3].equals(board[row - 4][col - 4]))
		{
					
			if (board[row - 1][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
			currentScore = 3;
			keepBestMove();
			}
		}
		if (row + 4 < boardSize && col + 4 < boardSize && board[row + 1][col + 1] != null && board[row + 1][col + 1].equals(board[row + 2][col + 2]) && board[row + 2][col + 2].equals(board[row + 3][col + 3]) && board[row + 3][col + 3].equals(board[row+4][col+4])) 
		{
					
					if (board[row + 1][col + 1].equals(stone)) 
					{
						currentScore = 4;
						keepBestMove();
					}
					else
					{
						currentScore = 3;
						keepBestMove();
					}
		}
		if (row - 4 >= 0 && col + 4 < boardSize && board[row - 1][col + 1] != null && board[row - 1][col + 1].equals(board[row - 2][col + 2]) && board[row - 2][col + 2].equals(board[row - 3][col + 3]) && board[row - 3][col + 3].equals(board[row - 4][col + 4])) 
		{
					
					if (board[row - 1][col + 1].equals(stone)) 
					{
						currentScore = 4;
						keepBestMove();
					}
					else
					{
						currentScore = 3;
						keepBestMove();
					}
		}
		if (row + 4 < boardSize && col - 4 >= 0 && board[row + 1][col - 1] != null && board[row + 1][col - 1].equals(board[row + 2][col - 2]) && board[row + 2][col - 2].equals(board[row + 3][col - 3]) && board[row + 3][col - 3].equals(board[row + 4][col - 4])) 
		{
					
			if (board[row + 1][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		
		// This cell inside a line of four same stones
		if (col + 3 < boardSize && col - 1 >= 0 && board[row][col - 1] != null && board[row][col - 1].equals(board[row][col + 1]) && board[row][col - 1].equals(board[row][col + 2]) && board[row][col - 1].equals(board[row][col + 3])) 
		{
			// From here on the empty cell sits inside the four, which covers gaps. This check
			// needs one stone on the left and three on the right, each compared with the nearest
			// stone rather than chained. Example: own stones at (7,3),(7,5),(7,6),(7,7) give (7,4)
			// a score of 4.
			if (board[row][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (col - 3 >= 0 && col + 1 < boardSize && board[row][col - 1] != null && board[row][col - 1].equals(board[row][col - 2]) && board[row][col - 1].equals(board[row][col - 3]) && board[row][col - 1].equals(board[row][col + 1])) 
		{
			// The mirror case: three stones on the left and one on the right. Together with the
			// two-and-two split checked further down, these cover every position of a single gap
			// in a horizontal five.
			if (board[row][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row + 3 < boardSize && row - 1 >= 0 && board[row + 1][col] != null && board[row + 1][col].equals(board[row + 2][col]) && board[row + 1][col].equals(board[row + 3][col]) && board[row + 1][col].equals(board[row - 1][col])) 
		{
			if (board[row + 1][col].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row - 3 >= 0 && row + 1 < boardSize && board[row - 1][col] != null && board[row - 1][col].equals(board[row - 2][col]) && board[row - 1][col].equals(board[row - 3][col]) && board[row - 1][col].equals(board[row + 1][col])) 
		{
			if (board[row - 1][col].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row - 3 >= 0 && col - 3 >= 0 && row + 1 < boardSize && col + 1 < boardSize && board[row - 1][col - 1] != null && 
		board[row - 1][col - 1].equals(board[row - 2][col - 2]) && board[row - 1][col - 1].equals(board[row - 3][col - 3]) && board[row - 1][col - 1].equals(board[row + 1][col + 1])) 
		{
			// Diagonal gap case with three stones up-left and one down-right. The next check is
			// the reverse split, and the two after it handle the anti-diagonal.
			if (board[row - 1][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row + 3 < boardSize && col + 3 < boardSize && col - 1 >= 0 && row - 1 >= 0 && board[row + 1][col + 1] != null && board[row + 1][col + 1].equals(board[row + 2][col + 2]) 
		&& board[row + 1][col + 1].equals(board[row + 3][col + 3]) && board[row + 1][col + 1].equals(board[row - 1][col - 1])) 
		{
			if (board[row + 1][col + 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row - 3 >= 0 && col + 3 < boardSize && col - 1 >= 0 && row + 1 < boardSize && board[row - 1][col + 1] != null && board[row - 1][col + 1].equals(board[row - 2][col + 2]) && board[row - 1][col + 1].equals(board[row - 3][col + 3]) && board[row - 1][col + 1].equals(board[row + 1][col - 1])) {
			if (board[row - 1][col + 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row + 3 < boardSize && col - 3 >= 0 && row - 1 >= 0 && col + 1 < boardSize && board[row + 1][col - 1] != null && board[row + 1][col - 1].equals(board[row + 2][col - 2]) && board[row + 1][col - 1].equals(board[row + 3][col - 3]) && board[row + 1][col - 1].equals(board[row - 1][col + 1])) {
			if (board[row + 1][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (col + 2 < boardSize && col - 2 >= 0 && board[row][col - 1] != null && board[row][col - 1].equals(board[row][col + 1]) && board[row][col - 1].equals(board[row][col + 2]) && board[row][col - 1].equals(board[row][col - 2])) 
		{
			// Two stones on each side. Both col - 2 and col + 2 must be on the board, so this
			// check never applies within two columns of either edge.
			if (board[row][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row + 2 < boardSize && row - 2 >= 0 && board[row + 1][col] != null && board[row + 1][col].equals(board[row + 2][col]) && board[row + 1][col].equals(board[row - 2][col]) && board[row + 1][col].equals(board[row - 1][col])) 
		{
			if (board[row + 1][col].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row - 2 >= 0 && col - 2 >= 0 && row + 2 < boardSize && col + 2 < boardSize && board[row - 1][col - 1] != null && board[row - 1][col - 1].equals(board[row - 2][col - 2]) 
		&& board[row - 1][col - 1].equals(board[row + 2][col + 2]) && board[row - 1][col - 1].equals(board[row + 1][col + 1])) 
		{
			if (board[row - 1][col - 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		if (row - 2 >= 0 && col + 2 < boardSize && col - 2 >= 0 && row + 2 < boardSize && board[row - 1][col + 1] != null && board[row - 1][col + 1].equals(board[row - 2][col + 2]) 
		&& board[row - 1][col + 1].equals(board[row + 2][col - 2]) && board[row - 1][col + 1].equals(board[row + 1][col - 1])) 
		{
			if (board[row - 1][col + 1].equals(stone)) 
			{
				currentScore = 4;
				keepBestMove();
			}
			else
			{
				currentScore = 3;
				keepBestMove();
			}
		}
		
	}
	
	/**
	 * Scores lines of three with 2 for own stones and 1 for the opponent's, so an own three ranks
	 * below blocking an opponent four (3) but above blocking an opponent three. Two-stone and
	 * adjacency patterns fall below both.
	 */
	public static void scoreThreeStones(String[][] board, String stone)
	{
		
		/*
		 * Three same stones in a line next to or around this cell.
		 * Own stones score 2; the opponent's score 1
		 * only when the cell past the end of the line is still free.
		 */
		
		if (col + 3 < boardSize && board[row][col + 1] != null && board[row][col + 1].equals(board[row][col + 2]) && board[row][col + 2].equals(board[row][col + 3])) 
		{
					// An own three scores 2 whatever lies past either end of the line.
					if (board[row][col + 1].equals(stone)) 
					{
						currentScore = 2;
						keepBestMove();
					} 
					else if (col + 4 < boardSize && board[row][col + 4] == null) 
					{
						
						// Example with stone "O": X at (5,6),(5,7),(5,8) and cell (5,5) gives col
						// + 4 = 9, and (5,9) is empty, so the score is 1. If (5,9) held any stone,
						// or the cell were at column 15 so that col + 4 is 19 and off the board,
						// this direction would add nothing.
						currentScore = 1;
						keepBestMove();
					}
		}
		if (col - 3 >= 0 && board[row][col - 1] != null && board[row][col - 1].equals(board[row][col - 2]) && board[row][col - 2].equals(board[row][col - 3])) {
					if (board[row][col - 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (col - 4 >= 0 && board[row][col - 4] == null) 
					{
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row + 3 < boardSize && board[row + 1][col] != null && board[row + 1][col].equals(board[row + 2][col]) && board[row + 2][col].equals(board[row + 3][col])) {
					if (board[row + 1][col].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (row + 4 < boardSize && board[row + 4][col] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row - 3 >= 0 && board[row - 1][col] != null && board[row - 1][col].equals(board[row - 2][col]) && board[row - 2][col].equals(board[row - 3][col])) {
					if (board[row - 1][col].equals(stone))
					{
						currentScore = 2;
						keepBestMove();
					} 
					else if (row - 4 >= 0 && board[row - 4][col] == null) 
					{
						currentScore = 1;
						keepBestMove();
					}

		}
		// Same test on the up-left diagonal. The free cell checked is the fourth one out, (row -
		// 4, col - 4), and it needs its own bounds test because only the first three offsets were
		// checked above.
		if (row - 3 >= 0 && col - 3 >= 0 && board[row - 1][col - 1] != null && board[row - 1][col - 1].equals(board[row - 2][col - 2]) && board[row - 2][col - 2].equals(board[row - 3][col - 3])) {
					if (board[row - 1][col - 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (row - 4 >= 0 && col - 4 >= 0 && board[row - 4][col - 4] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row + 3 < boardSize && col + 3 < boardSize && board[row + 1][col + 1] != null && board[row + 1][col + 1].equals(board[row + 2][col + 2]) && board[row + 2][col + 2].equals(board[row + 3][col + 3])) {
					if (board[row + 1][col + 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (row + 4 < boardSize && col + 4 < boardSize && board[row + 4][col + 4] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row - 3 >= 0 && col + 3 < boardSize && board[row - 1][col + 1] != null && board[row - 1][col + 1].equals(board[row - 2][col + 2])	&& board[row - 2][col + 2].equals(board[row - 3][col + 3])) {
					if (board[row - 1][col + 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (row - 4 >= 0 && col + 4 < boardSize && board[row - 4][col + 4] == null) {
						currentScore = 1;
						keepBestMove();
					}
				}
		if (row + 3 < boardSize && col - 3 >= 0  && board[row + 1][col - 1] != null && board[row + 1][col - 1].equals(board[row + 2][col - 2]) && board[row + 2][col - 2].equals(board[row + 3][col - 3])) {
					if (board[row + 1][col - 1].equals(stone)) 
					{
						currentScore = 2;
						keepBestMove();
					} 
					else if (row + 4 < boardSize && col - 4 >= 0 && board[row + 4][col - 4] == null) 
					{
						currentScore = 1;
						keepBestMove();
					}
			
		}

		// This cell inside a line of three same stones
		if (col + 2 < boardSize && col - 1 >= 0 && board[row][col + 1] != null && board[row][col + 1].equals(board[row][col + 2]) && board[row][col + 1].equals(board[row][col - 1])) {
					// When the cell sits inside the three, the free cell that decides the opponent
					// score lies past the side holding two stones. The side holding one stone is
					// not examined. Example: X at (5,4),(5,6),(5,7) makes cell (5,5) look at
					// (5,8).
					if (board[row][col + 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (col + 3 < boardSize && board[row][col + 3] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (col - 2 >= 0 && col + 1 < boardSize && board[row][col - 1] != null && board[row][col - 1].equals(board[row][col - 2]) && board[row][col - 1].equals(board[row][col + 1])) {
					if (board[row][col - 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (col - 3 >= 0 && board[row][col - 3] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row + 2 < boardSize && row - 1 >= 0 && board[row + 1][col] != null && board[row + 1][col].equals(board[row + 2][col]) && board[row + 1][col].equals(board[row - 1][col])) {
					if (board[row + 1][col].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (row + 3 < boardSize && board[row + 3][col] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row - 2 >= 0 && row + 1 < boardSize && board[row - 1][col] != null && board[row - 1][col].equals(board[row - 2][col]) && board[row - 1][col].equals(board[row + 1][col])) {
					if (board[row - 1][col].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (row - 3 >= 0 && board[row - 3][col] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		// Diagonal version: with stones at up-left 1 and 2 and down-right 1, the free cell checked
		// is (row - 3, col - 3), beyond the two-stone side.
		if (row - 2 >= 0 && col - 2 >= 0 && row + 1 < boardSize && col + 1 < boardSize && board[row - 1][col - 1] != null && board[row - 1][col - 1].equals(board[row - 2][col - 2]) && board[row - 1][col - 1].equals(board[row + 1][col + 1])) {
					if (board[row - 1][col - 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (col - 3 >= 0 && row - 3 >= 0 && board[row - 3][col - 3] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row + 2 < boardSize && col + 2 < boardSize && row - 1 >= 0 && col - 1 >= 0 && board[row + 1][col + 1] != null && board[row + 1][col + 1].equals(board[row + 2][col + 2]) && board[row + 1][col + 1].equals(board[row - 1][col - 1])) {
					if (board[row + 1][col + 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (col + 3 < boardSize && row + 3 < boardSize && board[row + 3][col + 3] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row - 2 >= 0 && col + 2 < boardSize && row + 1 < boardSize && col - 1 >= 0 && board[row - 1][col + 1] != null && board[row - 1][col + 1].equals(board[row - 2][col + 2]) && board[row - 1][col + 1].equals(board[row + 1][col - 1])) {
					if (board[row - 1][col + 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (col + 3 < boardSize && row - 3 >= 0 && board[row - 3][col + 3] == null) {
						currentScore = 1;
						keepBestMove();
					}
		}
		if (row + 2 < boardSize && col - 2 >= 0 && row - 1 >= 0 && col + 1 < boardSize && board[row + 1][col - 1] != null && board[row + 1][col - 1].equals(board[row + 2][col - 2]) && board[row + 1][col - 1].equals(board[row - 1][col + 1])) {
					if (board[row + 1][col - 1].equals(stone)) {
						currentScore = 2;
						keepBestMove();
					} else if (col - 3 >= 0 && row + 3 < boardSize && board[row + 3][col - 3] == null) {
						currentScore = 1;
						keepBestMove();
					}

				}
	}
		
		
	/**
	 * Sets flags from the row through the cell. aRight or aLeft is set when the next cell on that
	 * side is empty and the two after it hold the given stone. aR2 or aL2 is set when the next two
	 * cells are empty and the two after them hold it. The final condition combines these flags
	 * and, when it holds, records 4 through keepBestMove.
	 */
	public static void scoreOpenLines(String[][] board, String stone)
	{
		boolean aLeft = false, aRight = false, aR2 = false, aL2 = false;
		if (board[row][col + 1] == null && board[row][col + 2].equals(stone) && board[row][col + 3].equals(stone)) {
			aRight = true;
		}
		// check if two stones in a row to the left and if not blocked to left
		if (board[row][col - 1] == null && board[row][col - 2].equals(stone) && board[row][col - 3].equals(stone)) {
			aLeft = true;
		}
		if (board[row][col + 1] == null && board[row][col + 2] == null && board[row][col + 3].equals(stone)) {
			if (board[row][col + 4].equals(stone)) {
				aR2 = true;
			}
		}
		if (board[row][col - 1] == null && board[row][col - 2] == null && board[row][col - 3].equals(stone)) {
			if (board[row][col - 4].equals(stone)) {
				aL2 = true;
			}
		}

		// the vertical and diagonal checks only read the board; their results are not used
		if (board[row + 1][col] == null && board[row + 2][col].equals(stone)) {
			board[row + 3][col].equals(stone);
		}

		if (board[row - 1][col] == null && board[row - 2][col].equals(stone)) {
			board[row - 3][col].equals(stone);
		}

		if (board[row + 1][col] == null && board[row + 2][col] == null && board[row + 3][col].equals(stone)) {
			board[row + 4][col].equals(stone);
		}

		if (board[row - 1][col] == null && board[row - 2][col] == null && board[row - 3][col].equals(stone)) {
			board[row - 4][col].equals(stone);
		}

		// and diagonally
		if (board[row + 1][col + 1] == null && board[row + 2][col + 2].equals(stone)) {
			board[row + 3][col + 3].equals(stone);
		}
		if (board[row - 1][col - 1] == null && board[row - 2][col - 2].equals(stone)) {
			board[row - 3][col - 3].equals(stone);
		}

		if (board[row + 1][col + 1] == null && board[row + 2][col + 2] == null && board[row + 3][col + 3].equals(stone)) {
			board[row + 4][col + 4].equals(stone);
		}

		if (board[row - 1][col - 1] == null && board[row - 2][col - 2] == null && board[row - 3][col - 3].equals(stone)) {
			board[row - 4][col - 4].equals(stone);
		}

		if (board[row - 1][col + 1] == null && board[row - 2][col + 2].equals(stone)) {
			board[row - 3][col + 3].equals(stone);
		}

		if (board[row + 1][col - 1] == null && board[row + 2][col - 2].equals(stone)) {
			board[row + 3][col - 3].equals(stone);
		}

		if (board[row - 1][col + 1] == null && board[row - 2][col + 2] == null && board[row - 3][col + 3].equals(stone)) {
			board[row - 4][col + 4].equals(stone);
		}

		if (board[row + 1][col - 1] == null && board[row + 2][col - 2] == null && board[row + 3][col - 3].equals(stone)) {
			board[row + 4][col - 4].equals(stone);
		}
		// Check special cases
		if ((col + 3 < boardSize && col - 3 > 0 && aRight == true && aLeft == true) 
			|| (col + 3 < boardSize && aRight == true && aR2 == true) 
			|| (col + 3 < boardSize && col - 4 > 0 && aRight == true && aL2 == true)) 
		{
			// A score of 4 equals the own-four score in scoreFourStones, so when both apply the
			// earlier cell in scan order is kept.
			currentScore = 4;
			keepBestMove();
		}
	}
	
	
	/**
	 * Runs one full scan and returns the best empty cell for stone. The order of the four scorer
	 * calls does not change the result, because only the maximum matters and equal scores never
	 * replace an earlier record.
	 */
	public static int[] findBestMove(String[][] board, String stone) 
	{
		// Loop through the whole board
		currentScore = -99;
		// Resetting bestScore lets this scan replace the previous result. bestMove itself is not
		// reset, so if no empty cell matches any pattern (an empty board, where no cell has a
		// neighbour), the coordinates it already held are returned: {9,9} on the first call.
		bestScore = -99;
		// The loops assign the static row and col directly, which is how the scorers and
		// keepBestMove learn which cell they are working on.
		for (row = 0; row < boardSize; row++) 
		{
			for (col = 0; col < boardSize; col++) 
			{
				// Only empty cells are scored
				if (board[row][col] == null)
				{
					// A cell must be empty to be scored, but stones are read only around it, so an
					// empty cell with no stones nearby never calls keepBestMove.
					scoreAdjacentOne(board,stone);
					scoreGapTwo(board,stone);
					scoreThreeStones(board,stone);
					scoreFourStones(board,stone);
				}
			}
		}
		// The same shared array is returned on every call, and the next call overwrites it in
		// place, so a caller that needs to keep a result must copy the two values.
		return bestMove;
		
	}
    
}
