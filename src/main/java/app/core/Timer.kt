/*
 * Stores start times from the elapsed-time clock in one map, which all threads share and which is
 * guarded by locking on the map itself. stopTimer removes the entry, so each start pairs with one
 * stop, and stopping a timer that was never started returns 0.
 */
@file:JvmName("TimerKt")

package app.core

import android.os.SystemClock

/**
 * Test timers of the benchmark run, kept per test id and timer type: the service starts one when
 * it launches a test and stops it when the test reports back; the in-app workloads time their own
 * work the same way. stopTimer logs and returns the elapsed milliseconds; resetTimer starts over.
 */
private val started = HashMap<Long, Long>()

/**
 * id fills the high 32 bits and type the low 32 bits; the mask keeps a negative type from
 * overwriting the id bits. For example, id 2 and type 1 give 0x0000000200000001.
 */
private fun key(id: Int, type: Int): Long = (id.toLong() shl 32) or (type.toLong() and 0xffffffffL)

@JvmOverloads
fun startTimer(id: Int, type: Int, msg: String = "") {
    synchronized(started) {
        started[key(id, type)] = SystemClock.elapsedRealtime()
    }
    DebugLog.suppressTagged("Timer", "start $id/$type $msg")
}

@JvmOverloads
fun stopTimer(id: Int, type: Int, msg: String = ""): Long {
    val time = synchronized(started) {
        // This return leaves stopTimer itself, so an unknown timer also skips the log line.
        val start = started.remove(key(id, type)) ?: return 0L
        SystemClock.elapsedRealtime() - start
    }
    DebugLog.suppressTagged("Timer", "stop $id/$type $msg: $time ms")
    return time
}

@JvmOverloads
fun resetTimer(id: Int, type: Int, msg: String = "") {
    // Starting again overwrites the old start time stored under the same key.
    startTimer(id, type, msg)
}
