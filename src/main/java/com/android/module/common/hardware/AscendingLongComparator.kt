/*
 * Orders numeric strings by their Long value, smallest first; non-numeric strings throw.
 */
package com.android.module.common.hardware

class AscendingLongComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(o1.toLong(), o2.toLong())
    }
}
