/*
 * Collects doubles into a fixed-capacity array and relies on PrimitiveSpreadBuilder for the write
 * position and for sizing and building the final array.
 */
package app.core;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * 双精度数组构建器
 */
public final class DoubleList extends kotlin.jvm.internal.PrimitiveSpreadBuilder<double[]> {
    @NonNull
    public final double[] values;

    /**
     * 构造函数
     *
     * @param capacity 容量
     */
    public DoubleList(int capacity) {
        super(capacity);
        this.values = new double[capacity];
    }

    /**
     * 获取双精度数组的大小
     */
    @Override
    public int getSize(@NonNull double[] values) {
        Intrinsics.checkNotNullParameter(values, "<this>");
        return values.length;
    }

    /**
     * 添加一个值
     *
     * @param value 值
     */
    public final void add(double value) {
        double[] values = this.values;
        int position = getPosition();
        // The position advances before the write. With capacity 2, a third add writes to index 2
        // and throws ArrayIndexOutOfBoundsException.
        setPosition(position + 1);
        values[position] = value;
    }

    /**
     * 转换为数组
     */
    @NonNull
    public final double[] toArray() {
        return toArray(values, new double[size()]);
    }

}
