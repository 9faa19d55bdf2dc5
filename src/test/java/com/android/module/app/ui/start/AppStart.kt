/*
 * A runnable entry point rather than a check: it drives StartChain to the main screen and prints
 * the screen's class name followed by its version, device and button texts, one per line.
 */
package com.android.module.app.ui.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (`mvn -B test -Dtest=AppStart`): starts the app from the launcher, agrees to
 * the consent dialog as a user would, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val main = StartChain.startToMainScreen()
        println("Main screen: " + main.javaClass.simpleName)
        StartChain.mainScreenTexts(main).forEach { (name, text) -> println("  $name: $text") }
    }
}
