/*
 * Maps a running test's id to its 1-based position in TEST_ORDER, scaled to 100.
 */
package core

/**
 * Progress of a benchmark run in percent, from the id of the test that is running: the tests run
 * in the order of TEST_ORDER (3D, memory, CPU, UX and video); 45 and 46 mark the end.
 */
object ScoreConverter {
    /**
     * The list holds 41 ids. Id 14, at index 5, gives 6 * 100 / 41 ≈ 14.63, and the last id, 39,
     * gives 100.
     */
    private val TEST_ORDER = intArrayOf(
        40, 41, 42, 43, 44,
        14, 15, 11, 12, 16, 17, 18, 19, 13,
        1, 2, 3, 4, 5, 6, 8, 10, 7,
        20, 21, 22, 23, 24, 25, 26, 27, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39
    )

    /**
     * For example the first memory test (id 11) gives 7 * 100 / 41 = 17.07. An unknown id gives 0.
     */
    @JvmStatic
    fun convert(testId: Int): Double {
        if (testId == 45 || testId == 46) return 100.0
        val index = TEST_ORDER.indexOf(testId)
        return if (index < 0) 0.0 else (index + 1) * 100.0 / TEST_ORDER.size
    }
}
