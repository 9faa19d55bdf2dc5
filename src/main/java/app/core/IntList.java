/*
 * Fixed-capacity int collector built on the Kotlin spread builder: add writes each value into data
 * at the builder's position, and toArray copies the collected values into a new array sized by
 * size().
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class IntList extends kotlin.jvm.internal.PrimitiveSpreadBuilder<int[]> {
    @NotNull
    public final int[] data;

    /**
     * 构造方法
     *
     * @param INT_LIST_SIZE 初始容量
     */
    public IntList(int INT_LIST_SIZE) {
        super(INT_LIST_SIZE);
        data = new int[INT_LIST_SIZE];
    }

    /**
     * 获取数组大小
     *
     * @param array 数组
     * @return 数组大小
     */
    @Override
    public int getSize(@NotNull int[] array) {
        return array.length;
    }

    /**
     * 添加元素到列表
     *
     * @param item 要添加的元素
     */
    public final void add(int item) {
        // data never grows, so adding more items than the constructor capacity throws
        // ArrayIndexOutOfBoundsException.
        int[] data = this.data;
        int size = getPosition();
        setPosition(size + 1);
        data[size] = item;
    }

    /**
     * 返回包含所有已添加元素的新int数组。
     *
     * @return 新数组
     */
    @NotNull
    public final int[] toArray() {
        return toArray(data, new int[size()]);
    }
}
