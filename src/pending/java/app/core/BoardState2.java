/*
 * Declares the contract for a board of width by height cells that subclasses implement. A board
 * can be copied, changed by applying or undoing a MoveRecord, checked for validity, merged with
 * another board, configured from NonceParameters and serialized to bytes.
 */
package app.core;

public abstract class BoardState2 {
  public static final char MARKER_Z = 'Z';
  public static final char MARKER_I = 'I';
  public static final char MARKER_U = 'U';
  public static final char MARKER_L = 'L';
  public static final char MARKER_R = 'R';

  public int width;
  public int height;
  public abstract BoardState2 copy();
  public int getHeight() {
    return height;
  }
  public int getWidth() {
    return width;
  }
  public abstract MoveRecord applyMove(MoveRecord paramMove);
  public abstract MoveRecord undoMove(MoveRecord paramMove);
  public abstract boolean isValid();
  public abstract BoardState2 merge(BoardState2 paramBoardState);
  public abstract BoardState2 withOptions(NonceParameters paramOptions);
  public abstract byte[] toBytes();
  @Override public abstract String toString();
}
