/*
 * A text view that, when its flag is on, moves its drawn text vertically before the standard text
 * drawing runs.
 */
package com.android.module.app.ui.teststorage.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class NoPaddingTextView @JvmOverloads constructor(pContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0): AppCompatTextView(pContext, attrs, defStyle) {

    /**
     * Filled from the paint on the first draw and reused on every later draw.
     */
    private var fontMetrics: Paint.FontMetricsInt? = null
    var adjustTopForAscent = true

    override fun onDraw(canvas: Canvas) {
        // Shift the text down by the gap between the font's bottom and its descent
        if (adjustTopForAscent) {
            if (fontMetrics == null) {
                fontMetrics = Paint.FontMetricsInt()
                paint.getFontMetricsInt(fontMetrics)
            }
            // For example, a bottom of 12 and a descent of 9 move the text 3 pixels down.
            canvas.translate(0f, (fontMetrics!!.bottom - fontMetrics!!.descent).toFloat())
        }
        super.onDraw(canvas)
    }
}
