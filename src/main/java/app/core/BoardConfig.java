/*
 * Abstract layout base whose constructor packs the seven size arguments into sizes in order, so
 * sizes[0] is size1 and sizes[6] is size7. Each subclass gives the row widths and the row count.
 */
package app.core;

/**
 * A board's layout: a flag and seven sizes as the subclass gives them, and the rows with their
 * widths.
 */
public abstract class BoardConfig {

    public final boolean flag;
    public final int[] sizes;

    public BoardConfig(boolean flag, int size1, int size2, int size3, int size4, int size5, int size6, int size7) {
        this.flag = flag;
        this.sizes = new int[]{size1, size2, size3, size4, size5, size6, size7};
    }

    public abstract int getRowWidth(int row);

    public abstract int getRowCount();
}
