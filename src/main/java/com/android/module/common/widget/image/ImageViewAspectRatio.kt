/*
 * An image view that keeps a width-to-height ratio. The ratio is read once from the XML attribute
 * when the view is built, with 1.0 as the default. onMeasure turns whichever side is exactly
 * specified into an exact size for the other side. setRatio replaces the ratio for later measure
 * passes only, because it does not request a layout itself.
 */
package com.android.module.common.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.ResourceIds

/**
 * 使imageView自动拉伸
 */
class ImageViewAspectRatio @JvmOverloads constructor(
    pContext: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    pContext, attr, defStyleAttr
) {
    companion object {
        const val DEFAULT_RATIO = 1.0f
    }

    /**
     * Width divided by height. A value of zero turns the aspect logic off, so the view measures
     * like a plain image view.
     */
    private var ratio: Float

    init {
        val mAspectRatio =
            pContext.obtainStyledAttributes(attr, ResourceIds.StyleableIds.ImageViewAutoStretchRatio)
        ratio =
            mAspectRatio.getFloat(
                ResourceIds.StyleableIds.ImageViewAutoStretchRatio_ratio,
                DEFAULT_RATIO
            )
        mAspectRatio.recycle()
    }

    // 重写onMeasure 以宽高比由已确定的一边计算另一边
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var heightSpec = heightMeasureSpec
        var widthSpec = widthMeasureSpec
        // When the width is exact and the height is not, the height is width / ratio rounded to
        // the nearest pixel. For example, 300 px at ratio 1.5 gives 200 + 0.5 = 200.5, which
        // truncates to 200 px.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0f) {
            // 宽度已确定、高度未确定时，计算高度
            val height = (widthSize / ratio + 0.5f).toInt()
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
            return
        }
        // When the height is exact and the width is not, the width is height * ratio rounded. For
        // example, 100 px at ratio 1.5 gives 150 px. When both sides or neither side is exact,
        // both specs go to the superclass unchanged.
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0f) {
            // 高度已确定、宽度未确定时，计算宽度
            val width = (heightSize * ratio + 0.5f).toInt()
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun setImageAlpha(alpha: Int) {
        super.setImageAlpha(alpha)
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }
}
