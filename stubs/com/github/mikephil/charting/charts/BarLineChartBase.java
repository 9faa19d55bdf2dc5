/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served: the members the app calls, drawing the data it is given. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/** A chart with an x axis and left/right y axes: lays out the content, draws grid, axes, data and labels. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mDrawGridBackground;
    protected float mMinOffset = 15f;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float[] customOffsets;
    // Made in init(), which Chart's constructor calls before this class's field initializers run.
    protected Paint mGridBackgroundPaint;
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
    /**
     * The argument is ignored and the left transformer always comes back, so both y axes map
     * values alike; the library keeps one transformer per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) { return mLeftAxisTransformer; }
    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
    /**
     * This and the next four setters do nothing here; in the library they turn on scaling,
     * dragging, pinch zoom, double-tap zoom and a border around the content.
     */
    public void setScaleEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setDrawBorders(boolean enabled) { }
    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }
    public void setExtraOffsets(float left, float top, float right, float bottom) { extraLeft = left; extraTop = top; extraRight = right; extraBottom = bottom; }
    public void setExtraLeftOffset(float offset) { extraLeft = offset; }
    public void setExtraTopOffset(float offset) { extraTop = offset; }
    public void setExtraRightOffset(float offset) { extraRight = offset; }
    public void setExtraBottomOffset(float offset) { extraBottom = offset; }
    public void setViewPortOffsets(float left, float top, float right, float bottom) { customOffsets = new float[] {left, top, right, bottom}; }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        mLabelPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            String s = axis.getValueFormatter().getFormattedValue(axis.mEntries[i], axis);
            if (s != null) max = Math.max(max, mLabelPaint.measureText(s));
        }
        return max + axis.getXOffset() * 2f;
    }

    /** Ranges of the axes from the data, then the content rectangle inside the offsets. */
    protected void calculateLayout() {
        // Axis ranges and the content rectangle are worked out again on every draw here, while the
        // library works them out in notifyDataSetChanged.
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mXAxis.computeEntries();
        mAxisLeft.computeEntries();
        mAxisRight.computeEntries();
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (customOffsets != null) {
            mViewPortHandler.restrainViewPort(customOffsets[0], customOffsets[1], customOffsets[2], customOffsets[3]);
        } else {
            float min = Utils.convertDpToPixel(mMinOffset);
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? Utils.calcTextHeight(mLabelPaint, "Q") + mXAxis.getYOffset() * 2f : 0f;
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
            mViewPortHandler.restrainViewPort(
                    min + Utils.convertDpToPixel(extraLeft) + labelWidth(mAxisLeft),
                    min + Utils.convertDpToPixel(extraTop) + (top ? xLabels : 0f),
                    min + Utils.convertDpToPixel(extraRight) + labelWidth(mAxisRight),
                    min + Utils.convertDpToPixel(extraBottom) + (bottom ? xLabels : 0f));
        }
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) return;
        calculateLayout();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        drawGridAndAxes(canvas);
        if (mRenderer != null) {
            int save = canvas.save();
            canvas.clipRect(mViewPortHandler.getContentRect());
            mRenderer.drawData(canvas);
            canvas.restoreToCount(save);
            mRenderer.drawValues(canvas);
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYLabels(canvas, mAxisLeft, true);
        drawYLabels(canvas, mAxisRight, false);
        drawDescription(canvas);
    }

    private void drawGridAndAxes(Canvas c) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(mXAxis.getGridLineWidth());
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = mLeftAxisTransformer.pixelX(mXAxis.mEntries[i]);
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
            }
        }
        // Only the x axis and the left y axis get grid lines and axis lines here; the library also
        // draws those of the right axis.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mAxisLeft.getGridColor());
            mLinePaint.setStrokeWidth(mAxisLeft.getGridLineWidth());
            for (int i = 0; i < mAxisLeft.mEntryCount; i++) {
                float y = mLeftAxisTransformer.pixelY(mAxisLeft.mEntries[i]);
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            // BOTH_SIDED gets only a bottom line here, where the library draws a line on both
            // sides.
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mAxisLeft.getAxisLineColor());
            mLinePaint.setStrokeWidth(mAxisLeft.getAxisLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mLinePaint);
        }
    }

    private void drawYLabels(Canvas c, YAxis axis, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTypeface(axis.getTypeface());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - axis.getXOffset() : mViewPortHandler.contentRight() + axis.getXOffset();
        for (int i = 0; i < axis.mEntryCount; i++) {
            String s = axis.getValueFormatter().getFormattedValue(axis.mEntries[i], axis);
            // Right-axis labels are placed by the left axis's scale, so a custom range on the
            // right axis changes the label text but not the height where it lands.
            if (s != null) c.drawText(s, x, mLeftAxisTransformer.pixelY(axis.mEntries[i]), mLabelPaint);
        }
    }
}
