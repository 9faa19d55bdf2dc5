package app.core

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.module.benchmark.test.TestFailHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Image decoding (uids 30-33): each decoder first checks its test image against the MD5 it
 * expects. The images shipped here are generated stand-ins, so the check rejects them: the score
 * is 0 and the test is recorded as failed for that reason.
 */
@RunWith(RobolectricTestRunner::class)
class ImageDecodingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun imagesThatFailTheIntegrityCheckScoreZeroAndAreRecorded() {
        assertEquals(0.0, ImageDecodingTester.INSTANCE.testPng(context).getScore(), 0.0)
        assertEquals(TestFailHelper.ReasonTypes.Cheat, TestFailHelper.getReasonType(context, 32))
        assertEquals(0.0, ImageDecodingTester.INSTANCE.testWebp(context).getScore(), 0.0)
        assertEquals(TestFailHelper.ReasonTypes.Cheat, TestFailHelper.getReasonType(context, 33))
    }

    @Test
    fun hashingA32By32BitmapWithoutRecycleLeavesItUsable() {
        val bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
            .copy(Bitmap.Config.ARGB_8888, false)
        PerceptualHasher.compute(bitmap, false)
        assertFalse(bitmap.isRecycled)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMissingImageFileCropsToNothing() {
        assertEquals(null, BitmapUtils.INSTANCE.loadCenterCropBitmap("/no/such/image.png", 16, 16))
    }
}
