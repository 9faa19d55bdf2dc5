/*
 * Robolectric tests of three app/core parts: a countdown button started with no length, the
 * pull-to-refresh header stepped through one refresh on a bare PtrFrameLayout, and colour schemes
 * built from one seed. The scheme tests check the scheme against tones of the library's
 * CorePalette for the same seed.
 */
package app.core

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.color.utilities.CorePalette
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** app/core's countdown button, pull-to-refresh header and colour scheme. */
@RunWith(RobolectricTestRunner::class)
class ViewPartsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aCountdownOfNoLengthLeavesTheButtonEnabled() {
        val button = CountDownButton(context)
        // With 0 as the first argument, the test expects no countdown to run, so the button must
        // stay enabled.
        button.start(0, 1000)
        assertTrue(button.isEnabled)
    }

    @Test
    fun theHeaderShowsEachStepOfARefresh() {
        val header = PtrClassicHeader(context)
        val frame = PtrFrameLayout(context)
        // The callbacks are called in the order a refresh goes through: reset, prepare, begin,
        // complete. Each assertion checks the state left by the step just before it.
        header.onUIReset(frame)
        header.onUIRefreshPrepare(frame)
        assertEquals(View.VISIBLE, header.arrowView.visibility)
        header.onUIRefreshBegin(frame)
        assertEquals(View.VISIBLE, header.progressView.visibility)
        assertEquals(View.INVISIBLE, header.arrowView.visibility)
        assertEquals(context.getString(`in`.srain.cube.views.ptr.R.string.cube_ptr_refreshing), header.titleView.text.toString())
        header.onUIRefreshComplete(frame)
        assertEquals(View.INVISIBLE, header.progressView.visibility)
        assertEquals(context.getString(`in`.srain.cube.views.ptr.R.string.cube_ptr_refresh_complete), header.titleView.text.toString())
    }

    @Test
    fun schemesOfTheSameSeedAreEqual() {
        val scheme = ColorScheme.lightSchemeForSeed(0xFF4285F4.toInt())
        // Both equality and hashCode are checked, so two schemes built from the same seed compare
        // equal by value, not by identity.
        assertEquals(scheme, ColorScheme.lightSchemeForSeed(0xFF4285F4.toInt()))
        assertEquals(scheme.hashCode(), ColorScheme.lightSchemeForSeed(0xFF4285F4.toInt()).hashCode())
    }

    @Test
    fun aLightSchemeHasALightBackgroundAndADarkerPrimary() {
        val palette = CorePalette.of(0xFF4285F4.toInt())
        val scheme = ColorScheme.lightSchemeForSeed(0xFF4285F4.toInt())
        // The light background must be neutral tone 99 and the light primary accent tone 40. The
        // dark background must be neutral tone 10, all from the same seed's palette.
        assertEquals(palette.n1.tone(99), scheme.background)
        assertEquals(palette.a1.tone(40), scheme.primary)
        assertEquals(palette.n1.tone(10), ColorScheme.darkSchemeForSeed(0xFF4285F4.toInt()).background)
    }
}
