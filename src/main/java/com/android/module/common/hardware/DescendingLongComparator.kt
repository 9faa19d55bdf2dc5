/*
 * Orders numeric strings by Long value, largest first, by swapping the operands.
 */
package com.android.module.common.hardware

class DescendingLongComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(o2.toLong(), o1.toLong())
    }
}
