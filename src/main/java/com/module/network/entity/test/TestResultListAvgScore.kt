/*
 * Holds per-category benchmark score lists parsed from JSON and ranks one device's score as a
 * percentile against them. The five get*Percent methods each pick one list from Data, or an empty
 * list when data is null, and pass it to the shared calculatePercentile. Both classes implement
 * Parcelable by hand. The outer writer emits isData, a presence flag, the Data block and then msg,
 * and each Creator must read the fields back in exactly that order.
 */
package com.module.network.entity.test

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.core.DebugLog
import androidx.annotation.Keep

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments,
 * starting with an empty Data and an empty msg.
 */
@Keep
data class TestResultListAvgScore(
        @SerializedName("isdata")
        var isData: Int = 0,
        @SerializedName("data")
        var data: Data? = Data(),
        @SerializedName("msg")
        var msg: String? = ""
) : Parcelable {

    /**
     * Uses the "s_3d" list. Like every get*Percent method, it returns 0 for a non-positive score
     * and otherwise a value from 1 to 99.
     */
    fun getGpuPercent(p3DScore: Int): Int {
        val allScore = data?.gpuScoreList ?: arrayListOf<Int>()
        return calculatePercentile(p3DScore, allScore)
    }

    fun getMemoryPercent(pMemScore: Int): Int {
        val allScore = data?.memoryScoreList ?: arrayListOf<Int>()
        return calculatePercentile(pMemScore, allScore)
    }

    fun getCpuPercent(cpuScore: Int): Int {
        val allScore = data?.cpuScoreList ?: arrayListOf<Int>()
        return calculatePercentile(cpuScore, allScore)
    }

    fun getTotalPercent(totalScore: Int): Int {
        val allScore = data?.totalScoreList ?: arrayListOf<Int>()
        return calculatePercentile(totalScore, allScore)
    }

    fun getUxPercent(pUXScore: Int): Int {
        val allScore = data?.uxScoreList ?: arrayListOf<Int>()
        return calculatePercentile(pUXScore, allScore)
    }

    /**
     * Each list is parcelled as its length followed by its elements, in the order total, cpu, gpu,
     * memory, ux. DataCreator reads in that same order, so reordering one side breaks the other.
     */
    @Keep
    data class Data(
            @SerializedName("score")
            var totalScoreList: List<Int> = ArrayList(),

            @SerializedName("cpu")
            var cpuScoreList: List<Int> = ArrayList(),

            @SerializedName("s_3d")
            var gpuScoreList: List<Int> = ArrayList(),

            @SerializedName("memory")
            var memoryScoreList: List<Int> = ArrayList(),

            @SerializedName("s_ux")
            var uxScoreList: List<Int> = ArrayList()

    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(totalScoreList.size)
            totalScoreList.forEach { writeInt(it) }

            writeInt(cpuScoreList.size)
            cpuScoreList.forEach { writeInt(it) }

            writeInt(gpuScoreList.size)
            gpuScoreList.forEach { writeInt(it) }

            writeInt(memoryScoreList.size)
            memoryScoreList.forEach { writeInt(it) }

            writeInt(uxScoreList.size)
            uxScoreList.forEach { writeInt(it) }
            Unit
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = DataCreator()
        }

        class DataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The length read first sizes the list and sets how many ints are consumed before
                // the next list's length.
                val totalScoreList = parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                }
                val cpuScoreList = parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                }
                val gpuScoreList = parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                }
                val memoryScoreList = parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                }
                val uxScoreList = parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                }
                return Data(totalScoreList, cpuScoreList, gpuScoreList, memoryScoreList, uxScoreList)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(isData)
        // The name is qualified because the receiver of with is the Parcel. Copying the mutable
        // property into a local val lets the null check smart-cast it.
        val data = this@TestResultListAvgScore.data
        if (data == null) {
            // The 0 flag tells ResultCreator that no Data block follows, so it passes null.
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }

        writeString(msg)
    }

    companion object {
        private val TAG = TestResultListAvgScore::class.java.simpleName

        /**
         * 计算百分比
         */
        private fun calculatePercentile(score: Int, allScore: List<Int>): Int {

            // A non-positive score returns 0 before the list is used; this is the only path that
            // yields 0.
            if (score <= 0) {
                // 分数为0直接返回0
                return 0
            }

            // 当前分数超过了总增加的百分比
            val exceedCount = allScore.filter { score > it }.size - 1 + 1.0f

            var percent = 0.0f
            try {
                // exceedCount is the number of entries strictly below score, because the -1 and
                // +1.0f cancel and leave a Float. For example, score 500 against [100, 300, 500,
                // 700] gives 2 / 4 = 0.5, which becomes 50. This is float division, so an empty
                // list gives 0/0 = NaN rather than an exception, and NaN.toInt() is 0.
                percent = (exceedCount / allScore.size)
            } catch (e: Exception) {
                DebugLog.skipTaggedError(TAG, "exceedPercent error!!", e)
            }
            var exceedPercent = (percent * 100).toInt()

            // If the score is above all four entries, 4/4 gives 100, which is capped to 99. If it
            // is at or below the minimum, or the list is empty, 0 is raised to 1.
            if (exceedPercent < 1) {
                exceedPercent = 1
            } else if (exceedPercent > 99) {
                exceedPercent = 99
            }

            return exceedPercent
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TestResultListAvgScore> = ResultCreator()
    }

    class ResultCreator : Parcelable.Creator<TestResultListAvgScore> {
        override fun createFromParcel(parcel: Parcel): TestResultListAvgScore {
            // Arguments are evaluated left to right, so the reads follow the write order: isData,
            // then the flag, then the optional Data block, then msg.
            return TestResultListAvgScore(parcel.readInt(),
                    if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<TestResultListAvgScore?> {
            return arrayOfNulls(size)
        }
    }
}
