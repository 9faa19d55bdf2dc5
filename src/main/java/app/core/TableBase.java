/*
 * A flag and a size, each set once in the constructor and never changed afterwards.
 */
package app.core;

/** Base of the lookup-table holders: a flag and the table size they are made with. */
public class TableBase {

    public final boolean flag;
    public final int size;

    public TableBase(boolean flag, int size) {
        this.flag = flag;
        this.size = size;
    }
}
