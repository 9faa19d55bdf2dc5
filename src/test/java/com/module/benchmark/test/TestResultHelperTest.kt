/*
 * Checks the upload of a run's scores to BenchmarkServer. Native steps are run through jni to
 * produce scores, and TestResultHelper.sendData or a launched verify test sends the report. The
 * test then reads the stored record's fields back from the server's store. Each test gets a fresh
 * server and cleared native scores, and the send-success flag tells whether the last upload
 * reached the server.
 */
package com.module.benchmark.test

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.TestHelperFactory
import app.core.TestLauncher
import com.android.module.utils.jni
import com.android.module.app.ui.start.StartChain
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BenchmarkServer

/**
 * B7 (upload the result) and B11 (verify): the scores of the run's native steps go to the server
 * stand-in in the report that TestResultHelper seals.
 */
@RunWith(RobolectricTestRunner::class)
class TestResultHelperTest {
    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = BenchmarkServer.start(0, 100008000, null)
        // The clients take the server address from this property, so it must be set before
        // anything is sent; the restart test below sets it again for the new server.
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
        // Clearing the native scores keeps one test's runs out of the next;
        // nothingIsSentWithoutAScore depends on starting with none.
        jni.benchmarkReset()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun scoresOfTheRunAreUploaded() {
        jni.benchmarkV6(context, 1)
        jni.benchmarkV6(context, 11)
        TestResultHelper.sendData(context, false)

        val fields = server.store.all("results").single().getAsJsonObject("fields")
        // The value read back for 123 must match the uploaded score_total, and each step's own
        // score appears in scores under its number as a string key.
        assertEquals(jni.benchmarkTest(context, 123), fields.get("score_total").asInt)
        assertEquals(jni.benchmarkTest(context, 11), fields.getAsJsonObject("scores").get("11").asInt)
        assertTrue(TestResultHelper.getTestSendSuccess(context))
    }

    @Test
    fun aFailedUploadIsSentAgainAtTheNextStart() {
        jni.benchmarkV6(context, 1)
        // With the server stopped the upload fails, and the send-success flag then reads false.
        server.stop()
        TestResultHelper.sendData(context, false)
        assertFalse(TestResultHelper.getTestSendSuccess(context))

        // the next start of the app, with the server back, sends it (StartViewModel.runStartupTasks)
        server = BenchmarkServer.start(0, 100008000, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
        StartChain.startToMainScreen()
        val deadline = System.currentTimeMillis() + 30000
        // The resend runs in the background after startToMainScreen returns, so the test polls the
        // store every 50 ms for up to 30 s.
        while (server.store.all("results").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(jni.benchmarkTest(context, 123), server.store.all("results").single().getAsJsonObject("fields").get("score_total").asInt)
        assertTrue(TestResultHelper.getTestSendSuccess(context))
    }

    @Test
    fun nothingIsSentWithoutAScore() {
        TestResultHelper.sendData(context, false)
        assertTrue(server.store.all("results").isEmpty())
    }

    @Test
    fun verifySendsTheResultMarked() {
        jni.benchmarkV6(context, 2)
        TestLauncher.launch(context, TestHelperFactory.getHelper(context))
        val deadline = System.currentTimeMillis() + 20000
        // The verify launch also uploads in the background, so the store is polled the same way,
        // here for up to 20 s.
        while (server.store.all("results").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val fields = server.store.all("results").single().getAsJsonObject("fields")
        assertEquals(1, fields.get("isVerify").asInt)
    }
}
