/*
 * Keeps run state in one process-wide object and passes engine work on to jni. The intended order
 * is prepare once, init at each run start, then calculate or commitScores when the run ends, or
 * stop and clearState when it is abandoned. Score queries read the total item from jni on every
 * call.
 */
package app.core

import android.content.Context
import com.android.module.utils.jni

/**
 * The app side of the score engine (the native `jni` library): it starts and stops the engine,
 * reads the scores it keeps (item ids 100 to 122, the total at 123) and holds the run's flags.
 */
object ScoreCalculator {
    /** The total score's item id. */
    const val TOTAL_ITEM = 123

    /** Per-item flags (index = item id) set while a run is scored; read by the result list. */
    private val flagTable = BooleanArray(TOTAL_ITEM)

    private var scoreFlag = 0
    private var scoreType = 0
    private var cheatActive = false
    private var codeBase = 0

    @JvmStatic
    fun getFlagTable(): BooleanArray = flagTable

    @JvmStatic
    fun isCheatActive(): Boolean = cheatActive

    /**
     * Any single true entry in the table, or the cheat switch, marks the run.
     */
    @JvmStatic
    fun isCheatFlagSet(): Boolean = cheatActive || flagTable.any { it }

    /** Engine set-up at start: the build's code base goes to the engine. */
    @JvmStatic
    fun applyCodeBase(context: Context, codeBase: Int, debug: Boolean) {
        this.codeBase = codeBase
        jni.nativeSetDebug(debug)
    }

    /** Engine paths and assets, before any run. */
    @JvmStatic
    fun prepare(context: Context) {
        jni.initPaths(context.filesDir.absolutePath)
        jni.initAssetManager(context.assets)
    }

    /** At the start of a run: the engine is initialised for the code base and the flags cleared. */
    @JvmStatic
    fun init(context: Context, codeBase: Int, debug: Boolean) {
        // The code base is stored and debug set first, then the flags are cleared, and
        // jni.benchmarkInit gets the same code base last.
        applyCodeBase(context, codeBase, debug)
        clearScoreFlags(context)
        jni.benchmarkInit(context, context.assets, codeBase)
    }

    @JvmStatic
    fun setScoreFlag(context: Context, flag: Int) {
        scoreFlag = flag
    }

    @JvmStatic
    fun setScoreType(context: Context, type: Int) {
        scoreType = type
    }

    @JvmStatic
    fun clearScoreFlags(context: Context) {
        // Resets every item flag, the cheat switch and scoreFlag; scoreType is kept, and only
        // commitScores resets it.
        flagTable.fill(false)
        cheatActive = false
        scoreFlag = 0
    }

    /** Scores the finished run into the engine's stored scores. */
    @JvmStatic
    fun commitScores(context: Context) {
        jni.benchmarkUpdateScore(context)
        // Unlike calculate, which makes the same jni call, this also puts scoreType back to 0.
        scoreType = 0
    }

    @JvmStatic
    fun calculate(context: Context) {
        jni.benchmarkUpdateScore(context)
    }

    @JvmStatic
    fun stop(context: Context) {
        jni.benchmarkStop()
    }

    /** A stopped run leaves no flags behind. */
    @JvmStatic
    fun clearState(context: Context) {
        clearScoreFlags(context)
    }

    /**
     * Reads item 123, the total, from jni on every call; nothing is cached here.
     */
    @JvmStatic
    fun getScore(context: Context): Int = jni.benchmarkScore(context, TOTAL_ITEM)

    @JvmStatic
    fun calculateScore(context: Context): Int = getScore(context)

    /**
     * A total of zero or below counts as no score.
     */
    @JvmStatic
    fun hasScore(context: Context): Boolean = getScore(context) > 0

    /** True once a benchmark has been scored: the main screen then shows the score and Retest. */
    @JvmStatic
    fun isBenchmarking(context: Context): Boolean = hasScore(context)

    /**
     * The total as decimal text, so 12345 becomes "12345".
     */
    @JvmStatic
    fun getBenchmarkText(context: Context): String = getScore(context).toString()

    /** Results may be shown when no flag marks the run. */
    @JvmStatic
    fun canRun(context: Context): Boolean = !isCheatFlagSet()

    @JvmStatic
    fun canUseModeFlag(context: Context?): Boolean = AppEnvironment.canUseModeFlag(context)
}
