/*
 * A linear layout that sizes itself to a width-to-height ratio chosen from the screen's shape. At
 * construction, the screen's height/width ratio picks a tier default, and an XML ratio attribute
 * overrides it. xmlRatio records whether that override existed. On a configuration change the XML
 * value is kept; otherwise the tier is recomputed from the new screen size. onMeasure derives the
 * side that is not exact from the exact one. setRatio replaces the ratio only until the next
 * configuration change.
 */
package com.android.module.common.widget.layout

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import app.core.DisplayUtil2
import app.core.ResourceIds

class LinearLayoutAspectRatio @JvmOverloads constructor(
    pContext: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    pContext, attr, defStyleAttr
) {
    companion object {
        /**
         * Tier values are width over height for the layout. The value 0.9 makes the layout
         * slightly taller than it is wide.
         */
        const val RATIO_TALL_SCREEN = 0.9f
        const val RATIO_MEDIUM_SCREEN = 1.28f
        const val RATIO_WIDE_SCREEN = 1.4f
    }

    // 宽高比
    private var ratio: Float

    /**
     * Non-null only when the XML attribute was set, and then equal to the initial ratio.
     */
    private var xmlRatio: Float? = null

    init {
        var screenRatio: Float
        val configuration = resources.configuration
        // Screen ratio is height over width in dp. For example, 780 / 360 ≈ 2.17 falls in the 16:9
        // tier and gives 1.28.
        screenRatio = if (configuration != null) {
            configuration.screenHeightDp.toFloat() / configuration.screenWidthDp.toFloat()
        } else {
            DisplayUtil2.getAspectRatio(context)
        }
        val typedArray = pContext.obtainStyledAttributes(
            attr,
            ResourceIds.StyleableIds.LLayoutAspectRatio
        )
        ratio = applyRatio(typedArray, screenRatio);
        xmlRatio = if (typedArray.hasValue(ResourceIds.StyleableIds.LLayoutAspectRatio_ratio)) ratio else null
        typedArray.recycle();
    }

    /**
     * Returns the XML ratio if typedArray holds one, else the tier default for screenRatio; a null
     * typedArray always yields the default. The 20:9 and 16:9 bounds are inclusive and the 4:3
     * bound is exclusive. So only ratios above 4:3 and below 16:9 get 1.4. Exactly 4:3, squarer
     * screens and landscape screens (ratio under 1) fall to the last branch and get 1.28.
     */
    fun applyRatio(typedArray: TypedArray?, screenRatio: Float): Float {
        if (screenRatio >= 2.2222223f) { // 20 : 9 及以上
            return typedArray?.getFloat(
                ResourceIds.StyleableIds.LLayoutAspectRatio_ratio,
                RATIO_TALL_SCREEN
            )
                ?: RATIO_TALL_SCREEN
        } else if (screenRatio >= 1.7777778f) { // 16 : 9 及以上
            return typedArray?.getFloat(
                ResourceIds.StyleableIds.LLayoutAspectRatio_ratio,
                RATIO_MEDIUM_SCREEN
            )
                ?: RATIO_MEDIUM_SCREEN
        } else if (screenRatio > 1.3333334f) { // 大于 4 : 3
            return typedArray?.getFloat(
                ResourceIds.StyleableIds.LLayoutAspectRatio_ratio,
                RATIO_WIDE_SCREEN
            )
                ?: RATIO_WIDE_SCREEN
        } else { // 4 : 3 及以下，按默认的
            return typedArray?.getFloat(
                ResourceIds.StyleableIds.LLayoutAspectRatio_ratio,
                RATIO_MEDIUM_SCREEN
            )
                ?: RATIO_MEDIUM_SCREEN
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A ratio set in XML is kept; otherwise the tier default for the new configuration
        // applies.
        ratio = xmlRatio ?: applyRatio(
            null, if (newConfig != null) {
                newConfig.screenHeightDp.toFloat() / newConfig.screenWidthDp.toFloat()
            } else {
                DisplayUtil2.getAspectRatio(context)
            }
        )
        this.invalidate()
    }


    // 重写onMeasure 以宽高比由已确定的一边计算另一边
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var heightSpec = heightMeasureSpec
        var widthSpec = widthMeasureSpec
        // For example, an exact width of 360 px at ratio 1.28 gives 281.25 + 0.5 = 281.75, which
        // truncates to a 281 px height.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0f) {
            // 宽度已确定、高度未确定时，计算高度
            val height = (widthSize / ratio + 0.5f).toInt()
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
            return
        }
        // For example, an exact height of 281 px at ratio 0.9 gives 252.9 + 0.5 = 253.4, which
        // truncates to 253 px. A ratio of 0 skips both branches.
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0f) {
            // 高度已确定、宽度未确定时，计算宽度
            val width = (heightSize * ratio + 0.5f).toInt()
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    /**
     * No layout is requested here, so the new value takes effect on the next measure pass.
     */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }
}
