/*
 * Supplies BoardConfig with fixed constructor values and a ten-row layout.
 */
package app.core;

public final class ChessBoardConfig extends BoardConfig {

    public ChessBoardConfig() {
        super(
                false,
                1558, 620,
                22, 22,
                36, -1,
                62
        );
    }

    @Override
    public int getRowWidth(int row) {
        // Rows up to 8 are 156 wide; later rows are 155.
        return row <= 8 ? 156 : 155;
    }

    @Override
    public int getRowCount() {
        return 10;
    }
}
