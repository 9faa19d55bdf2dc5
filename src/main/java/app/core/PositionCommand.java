/*
 * Carries a start setup and the moves played from it as two final references; the list is kept as
 * passed, not copied.
 */
package app.core;

import java.util.List;

/** A position: the setup and the moves played from it. */
public final class PositionCommand {

    public final BoardSetup board;
    public final List<UciMove> moves;

    public PositionCommand(BoardSetup board, List<UciMove> moves) {
        this.board = board;
        this.moves = moves;
    }
}
