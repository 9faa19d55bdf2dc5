/*
 * Keeps byte arrays in ascending unsigned byte order by inserting each one at its place in a
 * linked list. snapshot returns a copy of the list that shares the arrays.
 */
package app.core;

import org.bouncycastle.util.Arrays;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

// 排序分块列表类
public class SortedChunkList {
    // 静态字段，用于字节数组排序比较
    public static final Comparator<byte[]> comparator = Arrays::compareUnsigned;

    // 存储有序区块数据的链表
    public final  LinkedList<byte[]> items = new LinkedList<>();

    // 插入区块并进行有序插入
    public void insertSorted(byte[] item) {
        if (items.size() == 0 ||  comparator.compare(item, items.get(0)) < 0) {
            items.addFirst(item);
        } else {
            int index = 1; // 从第二个元素开始
            // A duplicate goes after existing equal entries. For example, inserting 03 into 01,03
            // moves index past 03 to 2 and appends it.
            while (index < items.size() && comparator.compare(items.get(index), item) <= 0) {
                index++;
            }
            if (index == items.size()) {
                items.add(item); // 加到末尾
            } else {
                items.add(index, item); // 插入到中间位置
            }
        }
    }

    // 获取当前有序列表的副本
    public List<byte[]> snapshot() {
        return new ArrayList<>(items);
    }
}
