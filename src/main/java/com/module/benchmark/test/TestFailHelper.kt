/*
 * Stores one failure reason per test in a private SharedPreferences file, keyed by the test id as
 * text, and reads it back either per test or combined per result item. recordFailure writes
 * through apply. getReasonType decodes the stored ints with ReasonTypes.of, so unknown codes read
 * as Normal. Result items resolve through ITEM_TESTS, and the total item 123 scans every test for
 * Cheat alone.
 */
package com.module.benchmark.test

import android.content.Context

/**
 * Why a test has no (or a doubtful) score: recorded per test id (BID 1..44) while the benchmark
 * runs, and read per result item (SID 100..123) by the result screen.
 */
object TestFailHelper {
    private const val PREFS_NAME = "test_fail_reason"

    /**
     * The type codes are what gets stored, so changing one changes how records already written are
     * read.
     */
    enum class ReasonTypes(val type: Int) {
        Normal(0),
        Cheat(1),
        NotSupport(2),
        TotalMemory(3),
        AvailableMemory(4),
        Blacklist(5),
        ChromeBook(6);

        companion object {
            /**
             * A linear search over the few constants; an unknown code such as 9 maps to Normal
             * instead of throwing.
             */
            @JvmStatic
            fun of(type: Int): ReasonTypes = values().firstOrNull { it.type == type } ?: Normal
        }
    }

    /** The tests of each result item (the same grouping as the native scores). */
    private val ITEM_TESTS: Map<Int, IntArray> = mapOf(
        100 to intArrayOf(1, 2, 3), 101 to intArrayOf(4, 5, 6), 102 to intArrayOf(7, 8, 9, 10),
        103 to intArrayOf(11), 104 to intArrayOf(12), 105 to intArrayOf(13, 14, 15),
        106 to intArrayOf(16), 107 to intArrayOf(17), 108 to intArrayOf(18, 19),
        109 to intArrayOf(20, 21, 22), 110 to intArrayOf(24), 111 to intArrayOf(23, 25, 26),
        112 to intArrayOf(27, 28, 29), 113 to intArrayOf(30, 31, 32, 33), 114 to intArrayOf(34, 35),
        115 to intArrayOf(36), 116 to intArrayOf(37, 38), 117 to intArrayOf(39),
        118 to intArrayOf(40), 119 to intArrayOf(41), 120 to intArrayOf(42), 121 to intArrayOf(43),
        122 to intArrayOf(44)
    )

    /**
     * Stores the reason for the test; a later reason for the same test replaces it.
     */
    @JvmStatic
    fun recordFailure(context: Context?, testId: Int, type: Int) {
        context ?: return
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new reason.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(testId.toString(), type).apply()
    }

    /**
     * The reason of a test id, or of a result item: the first reason other than Normal among its
     * tests; for the total (123) Cheat when any test was flagged so, else Normal.
     */
    @JvmStatic
    fun getReasonType(context: Context?, itemId: Int): ReasonTypes {
        // A null context, like a test that has no record, reads as Normal.
        context ?: return ReasonTypes.Normal
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        fun reasonOf(testId: Int) = ReasonTypes.of(prefs.getInt(testId.toString(), ReasonTypes.Normal.type))
        // An id that is neither 123 nor in ITEM_TESTS, such as a test id from 1 to 44, reads that
        // test's own record.
        return when {
            // For example, test 7 stored as 1 makes item 123 Cheat, while NotSupport on every test
            // still gives Normal.
            itemId == 123 -> if ((1..44).any { reasonOf(it) == ReasonTypes.Cheat }) ReasonTypes.Cheat else ReasonTypes.Normal
            // The order of the test ids decides which reason wins: for item 102, with test 8
            // NotSupport and test 10 Cheat, the result is NotSupport.
            itemId in ITEM_TESTS -> ITEM_TESTS.getValue(itemId).map { reasonOf(it) }.firstOrNull { it != ReasonTypes.Normal }
                ?: ReasonTypes.Normal
            else -> reasonOf(itemId)
        }
    }
}
