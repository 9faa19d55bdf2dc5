/*
 * Draws a speedometer-style arc gauge. onMeasure derives the padding, radius, center, arc and
 * label bounds and pointer length from the view width. onDraw uses those fields to paint the
 * track, a gradient progress arc, major and minor ticks, three percentage labels, the pointer and
 * an optional value readout. init only sets defaults and the shared Paint, Path and Rect objects
 * that every draw reuses. Values change through setRealTimeValue, which animateValue drives
 * through an ObjectAnimator, and each change posts a redraw.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 仿车速表
 */
public class CircularGaugeView extends View {

    /**
     * Angles are canvas degrees, clockwise from the positive x axis with y growing downward; the
     * defaults 180 and 180 span from the left end over the top to the right end.
     */
    public int startAngle; //起点角度
    public int sweepAngle; //从起点开始的时针走过的角度
    public int minValue; //最小取值
    public int maxValue; //最大取值
    public int majorTickCount; //主要刻度计数
    public int minorTicksPerMajor; //次要刻度计数
    /**
     * setRealTimeValue keeps value within minValue..maxValue; maxValue must differ from minValue
     * because their difference divides the progress and pointer angles.
     */
    public int value; //当前值
    public boolean showValue;

    public int trackColor;//轨道颜色
    public int[] gradientColors; //渐进轨迹颜色
    public int tickColor; //刻度颜色
    public int minorTickColor; //次要刻度颜色
    public int labelColor; //标签颜色
    public int pointerColor; //时针颜色
    public int centerDotColor; //中心点颜色
    public int valueTextColor; //数值文字颜色

    public int strokeWidth;
    /**
     * Set in onMeasure: padding is the largest of the four paddings, and radius is half the width
     * left after both paddings and both stroke widths.
     */
    public int padding;
    public int radius;
    public int tickInset;
    public int labelInset;
    public int textOffset;
    /**
     * Computed in onMeasure so the pointer tip stops short of the labels.
     */
    public int pointerLength; // 指针距离

    public Paint paint;
    public RectF arcBounds;
    public Path path;
    public RectF tickBounds;
    public Rect textBounds;
    /**
     * Three texts for the start, middle and end major ticks, built once in init.
     */
    public String[] labels;

    /**
     * Both are set to half the measured width, so the pivot is the center of the square arcBounds.
     */
    public float centerX;
    public float centerY;

    /**
     * Cleared when an animation starts and set again when it ends or is cancelled; animateValue
     * ignores requests while it is false.
     */
    public boolean animationDone = true;//动画是否完成

    /**
     * dp 转 px
     */
    public final int dpToPx(int dp) {
        // Uses the system display metrics and adds 0.5 before truncating, which rounds: at density
        // 2.0, 15dp gives 30.5, stored as 30.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    /**
     * sp 转 px
     */
    public final int spToPx(int sp) {
        // Same rounding as dpToPx, but with the scaled-pixel unit, so the user's font scale is
        // applied.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 获取渐变
     * 扫描着色器
     */
    public final SweepGradient buildSweepGradient() {
        // 0.3888889 对应 140度，最后一个位置对应扫过的角度
        final float[] gradientStops = new float[]{0.0f, 0.3888889f, sweepAngle / 360f};
        // With the defaults the stops are 0, 0.389 and 0.5 of a full turn; SweepGradient needs
        // gradientColors to have as many entries as these stops, three here.
        final SweepGradient gradient =
                new SweepGradient(centerX, centerY, gradientColors, gradientStops);
        Matrix matrix = new Matrix();
        // A sweep gradient starts at 0 degrees, so rotating by startAngle - 5 places its first
        // color just behind the arc start; the default 180 rotates by 175.
        matrix.setRotate(startAngle - 5, centerX, centerY);
        gradient.setLocalMatrix(matrix);
        return gradient;
    }

    /**
     * 在弧线上找到点(x,y)。angle: 时针刻度
     *
     * @param offset 偏移
     * @param angle  时针刻度
     * @return 点坐标
     */
    public float[] pointOnArc(int offset, float angle) {
        // Each branch reduces the angle to a 0..90 reference angle and applies its quadrant's
        // signs. For example, angle 180 with offset 10 gives (centerX - 10, centerY), and angle
        // 270 gives (centerX, centerY - 10), straight up. Negative angles reach the first branch,
        // where plain cos and sin still give the right point.
        float[] point = new float[2];
        double radians = Math.toRadians(angle);
        if (angle < 90) {
            point[0] = (float) (centerX + Math.cos(radians) * offset);
            point[1] = (float) (centerY + Math.sin(radians) * offset);
        } else if (angle == 90) {
            point[0] = centerX;
            point[1] = centerY + offset;
        } else if (angle > 90 && angle < 180) {
            radians = (180 - angle) * Math.PI / 180f;
            point[0] = (float) (centerX - Math.cos(radians) * offset);
            point[1] = (float) (centerY + Math.sin(radians) * offset);
        } else if (angle == 180) {
            point[0] = centerX - offset;
            point[1] = centerY;
        } else if (angle > 180 && angle < 270) {
            radians = (angle - 180) * Math.PI / 180f;
            point[0] = (float) (centerX - Math.cos(radians) * offset);
            point[1] = (float) (centerY - Math.sin(radians) * offset);
        } else if (angle == 270) {
            point[0] = centerX;
            point[1] = centerY - offset;
        } else {
            radians = (360 - angle) * Math.PI / 180f;
            point[0] = (float) (centerX + Math.cos(radians) * offset);
            point[1] = (float) (centerY - Math.sin(radians) * offset);
        }
        return point;
    }


    /**
     * 动画效果的更改值
     * 计时器效果
     * 在ObjectAnimator动画中使用。
     *
     * @param value 时针刻度值
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public void setRealTimeValue(int value) {
        // 仅在值改变且在取值范围内时更新
        if (this.value != value && value >= minValue && value <= maxValue) {
            // Out-of-range values are dropped rather than clamped, and repeating the current value
            // does not redraw.
            this.value = value;
            // postInvalidate schedules onDraw and may be called from off the UI thread.
            postInvalidate();
        }
    }

    /**
     * 动画效果处理
     *
     * @param mSpeedValue 目标值
     * @param duration    动画持续时间。
     */
    public void animateValue(int mSpeedValue, int duration) {
        // A call made while an animation runs is ignored, not queued.
        if (animationDone) { // 没有动画在进行时
            // The property name RealTimeValue makes the animator call setRealTimeValue and
            // getRealTimeValue on this view; it runs linearly from the current value to the
            // target.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "RealTimeValue", value, mSpeedValue);
            objectAnimator.setDuration(duration).setInterpolator(new LinearInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    //动画取消
                    animationDone = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画结束
                    animationDone = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // 动画开始
                    animationDone = false;
                }
            });
            // This calls setRealTimeValue a second time with each frame's value; the setter's
            // change check makes that second call a no-op.
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int realTimeValue = (int) animation.getAnimatedValue();
                    CircularGaugeView.this.setRealTimeValue(realTimeValue);
                }
            });
            objectAnimator.start();
        }

    }

    public CircularGaugeView(Context context) {
        this(context, null);
    }

    public CircularGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs before any measuring, so padding, radius, the centers, the bounds and
        // pointerLength stay zero until onMeasure.
        init();
    }

    /**
     * 初始化相关数值的方法。
     */
    public final void init() {
        // 默认参数
        startAngle = 180;
        sweepAngle = 180;
        minValue = 0;
        maxValue = 100;
        majorTickCount = 10;
        minorTicksPerMajor = 10;
        value = 0;
        showValue = false;

        trackColor = 0xFFC3D9FF;
        // Replaced at the end of init by the three-color set that buildSweepGradient pairs with
        // its three stops.
        gradientColors = new int[]{0xFF0CBC1C, 0xFFF7E990, 0xFFF7E990};
        tickColor = 0xFFFFFFFF;
        minorTickColor = 0xFFC3D9FF;
        labelColor = 0xFFC3D9FF;
        pointerColor = 0xFFFFFFFF;
        centerDotColor = 0xFF0A4DBF;
        valueTextColor = 0xFFF3F3F3;

        strokeWidth = dpToPx(15);
        tickInset = dpToPx(8);
        // labelInset includes tickInset, so labels sit 5dp further in than the ticks' inset.
        labelInset = tickInset + dpToPx(5);
        textOffset = dpToPx(10);

        // 绘制用对象
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds = new RectF();
        path = new Path();
        tickBounds = new RectF();
        textBounds = new Rect();

        labels = new String[3];
        // With the defaults, labelChange is (100 - 0) / 10 * (10 / 2) = 50, so the labels read 0%,
        // 50% and 100%. Integer division truncates for ranges that majorTickCount does not divide
        // evenly. The labels are not rebuilt if minValue or maxValue change later.
        final int labelChange = (maxValue - minValue) / majorTickCount * (majorTickCount / 2);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf((minValue + labelChange * i)) + "%";
        }

        // 绿色，琥珀色，深橙色
        gradientColors = new int[]{0xFF3FB830, 0xFFFFC107, 0xFFFF5722};
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        // The track is inset by one degree at each end, so it sweeps sweepAngle - 2.
        canvas.drawArc(arcBounds, startAngle + 1, sweepAngle - 2, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(buildSweepGradient());
        // Integer arithmetic scales value onto the same trimmed sweep: value 50 with the defaults
        // gives 178 * 50 / 100 = 89 degrees.
        int progress = (sweepAngle - 2) * (value - minValue) / (maxValue - minValue);
        canvas.drawArc(arcBounds, startAngle + 1, progress, false, paint);
        // The shader is cleared so the ticks and text below use plain colors.
        paint.setShader(null);

        paint.setStrokeWidth(dpToPx(1));
        paint.setColor(tickColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        double cos = Math.cos(Math.toRadians(startAngle - 180));
        double sin = Math.sin(Math.toRadians(startAngle - 180));
        // These four values place the tick at startAngle relative to the arc box. With startAngle
        // 180, cos is 1 and sin is 0, so the tick runs horizontally at centerY from
        // padding+strokeWidth+tickInset to padding+strokeWidth+2*tickInset, one tickInset long.
        // The loops below rotate this single line around the center.
        float startXRate = (float) (padding + strokeWidth + tickInset + radius * (1 - cos));
        float startYRate = (float) (padding + strokeWidth + radius * (1 - sin));
        float stopXRate = (float) (padding + strokeWidth + tickInset + radius - (radius - tickInset) * cos);
        float stopYRate = (float) (padding + strokeWidth + radius - (radius - tickInset) * sin);

        canvas.save();
        canvas.drawLine(startXRate, startYRate, stopXRate, stopYRate, paint);
        // The first line plus majorTickCount rotated copies gives majorTickCount + 1 major ticks;
        // the defaults give 11 ticks 18 degrees apart.
        float majorRotate = sweepAngle * 1f / majorTickCount;
        for (int i = 0; i < majorTickCount; i++) {
            canvas.rotate(majorRotate, centerX, centerY);
            canvas.drawLine(startXRate, startYRate, stopXRate, stopYRate, paint);
        }
        canvas.restore();

        canvas.save();
        paint.setStrokeWidth(1);
        paint.setColor(minorTickColor);
        // Minor ticks end tickInset/2 further in, so they are half the length of the major ticks.
        stopXRate = (float) (padding + strokeWidth + tickInset + radius - (radius - (tickInset / 2f)) * cos);
        stopYRate = (float) (padding + strokeWidth + radius - (radius - (tickInset / 2f)) * sin);
        canvas.drawLine(startXRate, startYRate, stopXRate, stopYRate, paint);
        float minorRotate = sweepAngle * 1f / (majorTickCount * minorTicksPerMajor);
        // With the defaults each step rotates 1.8 degrees. The loop skips every multiple of
        // minorTicksPerMajor because a major tick already sits there, and the line drawn before
        // the loop coincides with the first major tick.
        for (int i = 1; i < majorTickCount * minorTicksPerMajor; i++) {
            canvas.rotate(minorRotate, centerX, centerY);
            if (i % minorTicksPerMajor == 0) {
                continue;
            }
            canvas.drawLine(startXRate, startYRate, stopXRate, stopYRate, paint);
        }
        canvas.restore();

        paint.setTextSize(spToPx(10));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(labelColor);
        for (int i = 0; i < labels.length; i++) {
            paint.getTextBounds(labels[i], 0, labels[i].length(), textBounds);
            // Despite its name, this value is in degrees. It is half the text width divided by the
            // label circle's radius, converted from radians, so subtracting it centers the text on
            // the tick angle.
            float radian = (float) (textBounds.width() * 180 / 2 / ((radius - strokeWidth - labelInset - textBounds.height()) * Math.PI));
            path.reset();
            // Label i starts at startAngle plus i half-sweeps in integer math: 180 + 18 * 5 * i
            // gives 180, 270 and 360 with the defaults.
            path.addArc(
                    tickBounds,
                    startAngle + sweepAngle / majorTickCount * (majorTickCount / 2) * i - radian,
                    sweepAngle
            );
            // The text follows the tickBounds oval clockwise from that start angle.
            canvas.drawTextOnPath(labels[i], path, 0, 0, paint);
        }

        paint.setColor(centerDotColor);
        canvas.drawCircle(centerX, centerY, dpToPx(20), paint);

        paint.setColor(pointerColor);
        // The pointer uses the full sweep rather than sweepAngle - 2: value 50 gives 180 + 180 *
        // 50 / 100 = 270, pointing straight up.
        float pointerAngle = startAngle + sweepAngle * (value - minValue) / (maxValue - minValue);
        int widthOffset = dpToPx(8);
        path.reset();
        // The pointer is a quadrilateral: two base corners 8dp on either side, perpendicular to
        // the pointer, the tip at pointerLength, and a tail point textOffset behind the center.
        float[] startXy = pointOnArc(widthOffset, pointerAngle - 90);
        path.moveTo(startXy[0], startXy[1]);
        float[] finishXy = pointOnArc(pointerLength, pointerAngle);
        path.lineTo(finishXy[0], finishXy[1]);
        float[] otherXy = pointOnArc(widthOffset, pointerAngle + 90);
        path.lineTo(otherXy[0], otherXy[1]);
        float[] lastXy = pointOnArc(textOffset, pointerAngle - 180);
        path.lineTo(lastXy[0], lastXy[1]);
        path.close();
        canvas.drawPath(path, paint);

        paint.setColor(0xFFFFFFFF);
        // This white 14dp disc, drawn over the 20dp dot, leaves a ring of centerDotColor and
        // covers the pointer's base.
        canvas.drawCircle(centerX, centerY, dpToPx(14), paint);

        if (showValue) {
            paint.setTextSize(spToPx(16));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(valueTextColor);
            String valueTextString = String.valueOf(value);
            paint.getTextBounds(valueTextString, 0, valueTextString.length(), textBounds);
            // The readout sits below the center by textOffset plus twice the text height.
            canvas.drawText(valueTextString, centerX, centerY + textOffset + textBounds.height() * 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算面板边距
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        // Writing the largest padding back to all four sides keeps the arc centered in the width.
        setPadding(padding, padding, padding, padding);

        //计算宽度和高度
        final int desiredWidth = dpToPx(200);
        // resolveSize returns 200dp unless the measure spec is exact or caps the width lower.
        int w = resolveSize(desiredWidth, widthMeasureSpec);
        radius = (w - (padding * 2) - (strokeWidth * 2)) / 2;
        int contentTextHeight;
        paint.setTextSize(spToPx(16));
        if (showValue) {
            paint.getTextBounds("0", 0, 1, textBounds);
        } else {
            // A zero-length range, so the bounds cover no characters when the readout is hidden.
            paint.getTextBounds("0", 0, 0, textBounds);
        }

        // The height runs from the top of the arc to below the center, covering the stroke, the
        // text offset and three text heights.
        contentTextHeight = radius + (strokeWidth * 2) + textOffset + textBounds.height() * 3;

        // pointOnArc reads centerX and centerY, which are only assigned below, so this pass uses
        // the previous measure's values (0 on the first pass).
        float[] startPoint = pointOnArc(radius, startAngle);
        float[] endPoint = pointOnArc(radius, startAngle + sweepAngle);

        contentTextHeight = (int) Math.max(contentTextHeight,
                Math.max(startPoint[1] + (strokeWidth * 2),
                        endPoint[1] + (strokeWidth * 2)));
        int h = contentTextHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(w, h);
        // The center is half the width on both axes, so the arc's circle lies in the top
        // width-by-width square of the view.
        centerX = centerY = getMeasuredWidth() / 2f;
        // The bottom edge also uses the measured width, which keeps arcBounds square.
        arcBounds.set(getPaddingLeft() + strokeWidth,
                getPaddingTop() + strokeWidth,
                getMeasuredWidth() - getPaddingRight() - strokeWidth,
                getMeasuredWidth() - getPaddingBottom() - strokeWidth);

        paint.setTextSize(spToPx(10));
        paint.getTextBounds("0", 0, 1, textBounds);
        // tickBounds is the oval the labels follow, inset further by both insets and one label
        // text height.
        tickBounds.set(getPaddingLeft() + strokeWidth + tickInset + labelInset + textBounds.height(),
                getPaddingTop() + strokeWidth + tickInset + labelInset + textBounds.height(),
                getMeasuredWidth() - getPaddingRight() - strokeWidth - tickInset - labelInset - textBounds.height(),
                getMeasuredWidth() - getPaddingBottom() - strokeWidth - tickInset - labelInset - textBounds.height());

        pointerLength = radius - (tickInset +
                labelInset + strokeWidth + textBounds.height());
    }

    /**
     * 获取当前值
     *
     * @return 当前值 value
     */
    @SuppressWarnings("WeakerAccess")
    public int getRealTimeValue() {
        // ObjectAnimator reads this for the RealTimeValue property.
        return this.value;
    }
}
