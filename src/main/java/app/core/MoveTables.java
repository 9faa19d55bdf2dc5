/*
 * Bundles two two-dimensional short tables and one flat short table, stored at construction on a
 * TableBase built with false and the given size. The getters return the stored arrays themselves.
 */
package app.core;

/**
 * 表类，继承自TableBase，持有两个二维short表和一个一维short表
 */
public class MoveTables extends TableBase {
    public short[][] attackTable;
    public short[][] moveTable;
    public short[] shiftTable;
    
    /**
     * 构造函数，保存三张表
     * @param size 传给父类构造函数的整数参数
     * @param attackTable 攻击表
     * @param moveTable 移动表
     * @param shiftTable 位移表
     */
    public MoveTables(int size, short[][] attackTable, short[][] moveTable, short[] shiftTable) {
        super(false, size);
        this.attackTable = attackTable;
        this.moveTable = moveTable;
        this.shiftTable = shiftTable;
    }

    public short[][] getMoveTable() {
        return this.moveTable;
    }

    public short[][] getAttackTable() {
        return this.attackTable;
    }

    public short[] getShiftTable() {
        return this.shiftTable;
    }
}
