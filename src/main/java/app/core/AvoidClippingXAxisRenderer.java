/*
 * Draws the x-axis labels of an MPAndroidChart chart. Each entry value, or its centered position,
 * is turned into a pixel x, and labels whose x lies outside the viewport are skipped. When
 * first/last clipping avoidance is on, the first label is left-aligned and the last is
 * right-aligned, each shifted so its text stays inside the chart.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class AvoidClippingXAxisRenderer extends XAxisRenderer {
    public static final String TAG = "zi2";
    public AvoidClippingXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void drawLabels(Canvas c, float pos, MPPointF anchor) {
        
        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // The array holds x,y pairs, but only the even (x) slots are filled; the y slots stay 0
        // because only x is read after the transform.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        // Converts the value-space pairs to pixel coordinates in place, so positions[i] is a pixel
        // x from here on.
        mTrans.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                // The text always comes from mEntries, even when centering placed the label at an
                // mCenteredEntries position.
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                if(label==null){
                    label = ""; // a missing label is drawn as empty text
                }

                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    final float labelWidth = Utils.calcTextWidth(mAxisLabelPaint,label);
                    // For a 30 px label, x moves right by 13 (15 minus 2). With a single entry, i
                    // is both 0 and positions.length - 2, so both branches run: x nets +9 and the
                    // alignment ends as RIGHT.
                    if (i == 0) {
                        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                        x+=labelWidth/2f-2; //2 is off set
                    }
                    // i of positions.length - 2 is the last entry. For a 30 px label, x moves left by 4.
                    if(i == positions.length - 2){
                        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                        x-=labelWidth/2f-11;
                    }
                }

                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }
}
