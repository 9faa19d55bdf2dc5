package app.core;

import com.module.benchmark.platform.chinese.chess.PieceMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Rook extends AbstractPiece implements Piece {

   /**
    * These are the four orthogonal unit steps, and the rook never moves diagonally.
    */
   public static List<Size2> DIRECTIONS = Arrays.asList(
         new Size2(-1, 0),
         new Size2(1, 0),
         new Size2(0, -1),
         new Size2(0, 1));

   public static int ROOK_VALUE = 180;
   public static int MOBILITY_WEIGHT = 4;

   public static boolean strict;

   public Rook(int side) {
      super(side);
   }

   public Rook(int side, int x, int y) {
      super(side, x, y);
   }

   @Override
   public int getValue() {
      // White values are positive and black values negative, so one sum scores both sides.
      return this.side == Side.RED ? ROOK_VALUE : ROOK_VALUE * -1;
   }

   @Override
   public int getPositionScore(int x, int y) {
      int index = BoardIndex.of(x, y);
      // The black table is read and then negated, keeping the same sign convention.
      return side == Side.RED ? PieceValues.RED.get(index) : PieceValues.BLACK.get(index) * -1;
   }

   @Override
   public int getMobilityScore(ChessBoard board, int x, int y) {
      // The score is the move count times 4, so 7 legal moves score 28.
      return getMoves(board, x, y).size() * MOBILITY_WEIGHT;
   }

   @Override
   public List<PointPair> getMoves(ChessBoard board, int x, int y) {
      List<PointPair> pairs = new ArrayList<>();
      PieceMap<Integer, Piece> pieces = board.getPieces();
      int fromIndex = BoardIndex.of(x, y);

      for (int i = 0; i < 4; i++) {  // Check all 4 straight directions
         // Keep checking further squares until hitting board or piece boundary
         for (int distance = 1; distance <= 10; distance++) {
            int newX = distance * DIRECTIONS.get(i).width + x;
            int newY = distance * DIRECTIONS.get(i).height + y;
            int destIndex = BoardIndex.of(newX, newY);

            if (!isOnBoard(newX, newY)) { // off board
               break;
            }

            Piece originPiece = pieces.get(fromIndex);       // Piece instance on board
            Piece destinationPiece = pieces.get(destIndex);  // Piece instance on board

            // Every index must map to a Piece, and empty squares hold one whose colour is
            // Side.NONE.
            int originColor = originPiece.getSide();      // Origin piece
            int destinationColor = destinationPiece.getSide();  // What destination contains

            if (originColor == destinationColor) {
               // Blocked by a piece of the same color
               break;
            }

            // Otherwise we're adding a new move
            pairs.add(new PointPair(x, y, newX, newY));

            // Keep sliding only over empty squares; stop after a capture
            if (destinationColor != Side.NONE) {
               break;
            }
         }
      }

      return pairs;
   }

   @Override
   public boolean canMove(ChessBoard board, int x, int y, int newX, int newY) {

      if (!isValidMove(board, x, y, newX, newY)) {
         // basic move check failed
         return false;
      }

      PieceMap<Integer, Piece> pieces = board.getPieces();

      int startX = x;
      int startY = y;
      // Only squares strictly between start and target are checked. The target square itself is
      // not.
      if (x == newX) {
         // vertical move in same column
         int endy = startY > newY ? startY : newY;

         startY = startY > newY ? newY : startY;

         // A move from y=2 to y=6 checks 3, 4 and 5. Adjacent squares run no iterations and count
         // as clear.
         for (int i = startY + 1; i <= endy - 1; i++) {
            boolean isEmpty = pieces.get(BoardIndex.of(x, i)).getClass().equals(EmptySquare.class);
            if (!isEmpty) {
               return false;
            }
         }

         return true;
      } else if (startY == newY) {
         // horizontal move in same row
         int endX = startX > newX ? startX : newX;

         startX = startX > newX ? newX : startX;

         for (int i = startX + 1; i <= endX - 1; i++) {
            boolean isEmpty = pieces.get(BoardIndex.of(i, y)).getClass().equals(EmptySquare.class);
            if (!isEmpty) {
               return false;
            }
         }

         return true;
      } else {
         // A move that changes both row and column is never valid for a rook.
         return false;
      }
   }

   @Override
   public String toString() {
      return this.side == Side.RED ? "R" : "r";
   }
}
