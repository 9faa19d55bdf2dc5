/*
 * Pairs native calls into the abenchmark library, each keyed by an Int scene code, with plain
 * fields that hold the speeds and scores of one storage run. Callers fill the fields, reset clears
 * them together, and toString prints them. beRunning is kept apart as a volatile flag that reset
 * leaves unchanged.
 */
package com.android.module.utils.jninew

class StorageTest {
    /**
     * 存储测试各个小项的base ID
     */
    companion object {
        /**
         * 999 sits well above the sub-test IDs (8, 16 to 19 and 108), so it cannot clash with any
         * of them.
         */
        const val BID_Finish = 999
        const val BID_RandomAccessScore = 108
        const val BID_Breaking = 8
        const val BID_SequenceRead = 16
        const val BID_SequenceWrite = 17
        const val BID_RandomRead = 18
        const val BID_RandomWrite = 19

        /**
         * Constructing StorageTest or touching its companion loads the library before any external
         * method runs. Reading a BID_ value from other code does not, because const values are
         * copied into the caller.
         */
        init {
            System.loadLibrary("abenchmark")
        }
    }


    var testId = 0 //存储测试那些的子项ID

    var sequenceReadSpeed = 0f
    var sequenceReadScore = 0
    var sequenceReadBaseScore = 0  //基准分数

    var sequenceWriteSpeed = 0f
    var sequenceWriteScore = 0

    var randomReadSpeed = 0f
    var randomWriteSpeed = 0f
    var randomAccessScore = 0

    /**
     * A write on one thread is seen by reads on other threads without locking. A read followed by
     * a write is still not atomic.
     */
    @Volatile
    var beRunning = false


    /**
     * The parameter is nullable, so a null here goes to native code unchanged.
     */
    external fun init(context: String?)

    external fun benchStorage(sceneCode: Int): Double
    external fun getBasicScore(sceneCode: Int): Double
    external fun getScore(sceneCode: Int): Double
    external fun getProgress(): Int //返回测试进度
    external fun stop()


    /**
     * Clears every result field and testId, but leaves beRunning untouched, so calling this during
     * a run does not signal a stop and does not call stop().
     */
    fun reset() {
        testId = 0
        sequenceReadSpeed = 0f
        sequenceReadScore = 0
        sequenceReadBaseScore = 0
        sequenceWriteSpeed = 0f
        sequenceWriteScore = 0
        randomReadSpeed = 0f
        randomWriteSpeed = 0f
        randomAccessScore = 0
    }

    /**
     * beRunning is printed first even though it is declared last. Float fields print with a
     * decimal point, so a cleared speed shows as 0.0.
     */
    override fun toString(): String {
        return "StorageTest{" +
                "beRunning=" + beRunning +
                ", testId=" + testId +
                ", sequenceReadSpeed=" + sequenceReadSpeed +
                ", sequenceReadScore=" + sequenceReadScore +
                ", sequenceReadBaseScore=" + sequenceReadBaseScore +
                ", sequenceWriteSpeed=" + sequenceWriteSpeed +
                ", sequenceWriteScore=" + sequenceWriteScore +
                ", randomReadSpeed=" + randomReadSpeed +
                ", randomWriteSpeed=" + randomWriteSpeed +
                ", randomAccessScore=" + randomAccessScore +
                '}'
    }


}
