package app.core;

import com.module.benchmark.platform.chinese.chess.PieceMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a chess board. 
 */
public class ChessBoard implements Cloneable {
	
	/**
	 * The header labels the nine columns 0 to 8. The separator is printed above, below and across
	 * the middle of the board.
	 */
	public static final String boardHeader = "y\\x   0  1  2  3  4  5  6  7  8    x/y\n";
	public static final String boardSeparator = "    ==============================\n";
	
	/**
	 * 90 type codes in row order, y 0..9 and x 0..8; 0 marks an empty square that gets no map
	 * entry.
	 */
	public static List<Integer> initialLayout = 
	            Arrays.asList(0x27, 0x25, 0x23, 0x21, 0x20, 0x22, 0x24, 0x26, 0x28, 
	                          0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0, 
	                          0x0,  0x29, 0x0,  0x0,  0x0,  0x0,  0x0,  0x2a, 0x0,  
	                          0x2b, 0x0,  0x2c, 0x0,  0x2d, 0x0,  0x2e, 0x0,  0x2f, 
	                          0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0, 
	                          0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0, 
	                          0x1b, 0x0,  0x1c, 0x0,  0x1d, 0x0,  0x1e, 0x0,  0x1f,  
	                          0x0,  0x19, 0x0,  0x0,  0x0,  0x0,  0x0,  0x1a, 0x0, 
	                          0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  0x0,  
	                          0x17, 0x15, 0x13, 0x11, 0x10, 0x12, 0x14, 0x16, 0x18);

	/**
	 * Static and filled once, then copied into every board the constructor builds.
	 */
	public static PieceMap<Integer, Piece> initialPieces = new PieceMap<>(PieceFactory.createPiece(0, 10, 10));
	
	public static boolean showNumbers = false;
	
	public int turn;
	public PieceMap<Integer, Piece> pieces;
	
	/*
	 * Initialize the initialPieces once
	 */
	public static void initPieces() {
		int x, y;
		Piece piece;
		// If the layout ran short, the iterator guard would leave the remaining squares unfilled
		// instead of throwing.
		Iterator<Integer> iter = initialLayout.iterator();
		for (y = 0; y <= 9; y++) {
			for (x = 0; x <= 8; x++) {
				if (iter.hasNext()) {
					int typeCode = iter.next();
					piece = PieceFactory.createPiece(typeCode, x, y);
					if (typeCode != 0) {
						initialPieces.put(piece.getPosition(), piece);
					}
				}
			}
		}
	}
	
	/**
	 * Each piece is cloned so that the copy and this board never share piece objects.
	 */
	public final PieceMap<Integer, Piece> copyPieces() {
		PieceMap<Integer, Piece> copy = new PieceMap<>(PieceFactory.createPiece(0, 10, 10));
		for (Piece anotherPiece : pieces.values()) {
			Piece piece = (Piece) anotherPiece.clone();
			copy.put(anotherPiece.getPosition(), piece);
		}
		return copy;
	}
	
	public ChessBoard() {
		setupBoard();
	}
	
	public List<PointPair> generateMoves(int owner) {
		List<PointPair> moves = new ArrayList<>();
		for (Piece piece : pieces.values()) {
			if (piece.getSide() == owner) {
				moves.addAll(piece.getMoves(this, piece.getX(), piece.getY()));
			}
		}
		return moves;
	}
	
	public int getGameState() {
		boolean black = false, red = false;
		for (Piece piece : pieces.values()) {
			if (piece.getClass().equals(King.class)) {
				if (piece.getSide() == Side.RED) {
					red = true;
				} else {
					black = true;
				}
			}
		}
		
		// If both kings are missing, RED is returned, because the black check comes first.
		if (!black) return Side.RED;
		if (!red) return Side.BLACK;
		
		return Side.NONE;
	}
	
	/**
	 * Assigns a deep copy of the shared static map, so every new board starts with its own
	 * pieces in the initial layout.
	 */
	public final void setupBoard() {

		// Fills the map on first use only; an empty map triggers a refill.
		if(initialPieces.size() == 0){
			initPieces();			
		}
		
		pieces = initialPieces;
		pieces = copyPieces();
	}


	public String formatBoard(PieceMap<Integer, Piece> pieces) {
		int x, y;
		StringBuffer buffer = new StringBuffer();

		
		buffer.append(boardHeader);
		buffer.append(boardSeparator);		
				
		for (y = 0; y <= 9; y++) {
			buffer.append(String.valueOf(y) + " ||");
			for (x = 0; x <= 8; x++) {
				buffer.append("  ");
				Piece piece = pieces.get(BoardIndex.of(x, y));
				buffer.append(showNumbers ? String.valueOf(piece.getNumber()) : piece.toString());
			}
			buffer.append("   || " + String.valueOf(y));
			// The extra separator after row 4 splits the ten rows into two halves of five.
			if (y == 4) {
				buffer.append("\n");
				buffer.append(boardSeparator);				
			}
			else {
			   buffer.append("\n"); 
			}
		}		
		
		buffer.append(boardSeparator);		
		buffer.append(boardHeader);
		
		return buffer.toString();
	}
	
	
	public String formatBoardText() {
		int x, y;
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(boardHeader);
		buffer.append(boardSeparator);		
				
		for (y = 3; y <= 12; y++) {
			buffer.append(String.valueOf(y - 3) + " ||\t");
			for (x = 3; x <= 11; x++) {
				// Uses a 16-wide packed index offset by 3 on both axes. For example, square (0,0)
				// is 3 + 3 * 16 = 51, and rows 3..12 and columns 3..11 cover the board.
				Piece piece = pieces.get(x + (y << 4));
				buffer.append(showNumbers ? String.valueOf(piece.getNumber()) : piece.toString());
				buffer.append("\t");
			}
			if (y == 7) {
				buffer.append("\n");
				buffer.append(boardSeparator);				
			}
			else {
			   buffer.append("\n"); 
			}
		}		
		
		return buffer.toString();
	}
	
	
	/**
	 * Copies the chess board.
	 * 
	 * @return The copy chess board
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies only the map reference, so the map is replaced with a deep copy
		// before return.
		ChessBoard copy = (ChessBoard) super.clone();
		copy.setPieces(copyPieces());
		return copy;
	}
	

	
	/**
	 * Get the value of turn.
	 * @return Returns the value of turn.
	 */
	public int getTurn() {
		return turn;
	}

	/**
	 * Computes and sets the turn value
	 */
	public void computeTurn() {
		// Stores whatever PieceValues.calculateValue returns for this board.
		turn = PieceValues.calculateValue(this);
	}
	
	/**
	 * Get the value of pieces.
	 * @return Returns the value of pieces.
	 */
	public PieceMap<Integer,Piece> getPieces() {
		return pieces;
	}
	/**
	 * Set the value of turn.
	 * @param turn The value to assign turn.
	 */
	public void setTurn(int turn) {
		this.turn = turn;
	}	
	
	
	/**
	 * Set the value of pieces.
	 * @param pieces The value to assign pieces.
	 */
	public final void setPieces(PieceMap<Integer,Piece> pieces) {
		this.pieces = pieces;
	}
	
	@Override
	public String toString() {
		return formatBoard(pieces);
	}
	

}
