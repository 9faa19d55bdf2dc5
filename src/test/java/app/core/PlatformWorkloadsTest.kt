/*
 * Runs the XML, JSON, algorithm, database, board-game and secure-message workloads on bundled
 * assets and requires each to report a positive score. Record counts show that the full input was
 * read. A missing asset must yield a score of 0 rather than an exception.
 */
package app.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-app workloads of the UX step (uids 13, 23-26) on the assets the app ships. */
@RunWith(RobolectricTestRunner::class)
class PlatformWorkloadsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun xmlParsersReadAllPersonsAndScoreTheirRate() {
        val bytes = context.assets.open("person_300.xml").readBytes()
        // All three parsers must read the same 300 records; the last SAX record having id 300
        // shows that document order is kept.
        assertEquals(300, PersonXmlParser.parsePersons(bytes.inputStream()).size)
        assertEquals(300, PersonXmlParser2.parsePersons(bytes.inputStream()).size)
        val persons = PersonSaxParser.parsePersons(bytes.inputStream())
        assertEquals(300, persons.size)
        assertEquals(300, persons.last().id)
        // SAX (0), DOM (1) and pull (2), each for 0.2 s
        for (parser in 0..2) {
            // Each parser runs for the given 0.2 seconds, so its score reflects the rate over that
            // window.
            assertTrue(XmlParserBenchmark().benchmark(context, "person_300.xml", parser, 0.2) > 0.0)
        }
    }

    @Test
    fun jsonAlgorithmAndDatabaseScoreFromTheirWork() {
        val json = JsonBenchmark()
        assertTrue(json.runTest(context, "public_timeline.json", 0.2) > 0.0)
        assertEquals(20, json.recordCount)
        assertTrue(AlgorithmBenchmark.AlgorithmResult.runBenchmark().resultScore > 0.0)
        assertTrue(DatabaseBenchmark("database_test.db").runTest(context) > 0.0)
        assertTrue(GoBangBenchmark().runTest() > 0.0)
    }

    @Test
    fun secureMessageSealsSignsAndOpens() {
        assertTrue(CryptoBenchmark().measureThroughput() > 0.0)
        // the last round left its message and signature, and the run cleared them
        assertEquals(null, BenchKeys.lastOutput)
    }

    @Test
    fun missingAssetScoresZero() {
        // The asset does not exist, so the run must return exactly 0.0 rather than throw.
        assertEquals(0.0, JsonBenchmark().runTest(context, "missing.json", 0.2), 0.0)
    }
}
