package com.android.module.app.ui.teststress.model

/**
 * One sample of a stress test run, taken by ServiceStressTest's monitor: the elapsed time, the
 * benchmark score of the round, the CPU load and frequencies, and the battery readings.
 */
data class TestStressInfo(
    var elapsedSeconds: Int = 0,
    var cpuPerformance: Int = 0,
    var cpuLoad: Int = 0,
    var coreLoads: List<Int> = emptyList(),
    var coreFrequencies: List<Int> = emptyList(),
    /** In percent. */
    var batteryLevel: Int = 0,
    /** In tenths of a degree. */
    var batteryTemperature: Int = 0,
    /** In mV. */
    var batteryVoltage: Int = 0,
)
