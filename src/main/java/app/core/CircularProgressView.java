/*
 * Custom view that animates a circular arc and then a tick drawn as two line segments. Each onDraw
 * adds progress to sweepAngle and draws the arc with a sweep proportional to sweepAngle. Once
 * sweepAngle reaches 100, it grows the tick segments in progress-based steps and schedules another
 * draw 10 ms later, so frames keep coming. onMeasure fixes arc bounds, center and tick start from
 * the measured size, arcStrokeWidth and progress, so the setters need to be called before layout.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircularProgressView extends View {

  public Paint paint;
  public Path path;

  public int width;
  public int height;
  public float left;
  public float top;
  public float right;
  public float centerX;
  public float centerY;
  public float innerRadius;
  public float bottom;

  public float arcStrokeWidth;
  public int color;
  public float tickStartX;
  public float tickStrokeWidth;

  public float tickEndX;
  public float tickEndY;
  public float lastX;
  public float lastY;
  public float indicatorX;
  public float indicatorY;

  public int sweepAngle;
  public int progress = 0;
  public int tickOffsetX = 0;
  public int tickOffsetY = 0;
  public int tickStepX = 0;
  public int tickStepY = 0;

  public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CircularProgressView(
      Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CircularProgressView(Context context) {
    super(context);
  }

  public final void drawBaseArc(Canvas canvas) {
    if (paint != null) {
      paint.setColor(color);
      paint.setStrokeWidth(arcStrokeWidth);
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
    }

    // Starts at 235 degrees and sweeps counterclockwise; the integer math gives -180 for
    // sweepAngle 50, a full -360 circle for 100, and more for larger values.
    canvas.drawArc(
        new RectF(left, top, right, bottom),
        235, -360 * sweepAngle / 100, false, paint);
  }

  public final void drawTicks(Canvas canvas) {
    // The tick is drawn only after the arc has completed a full turn.
    if (sweepAngle >= 100) {

      if (paint != null && path != null) {
        paint.setColor(color);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStrokeWidth(tickStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // The first segment grows until its x offset reaches two fifths of innerRadius; with
        // progress 2 each frame adds 6 to x and 6.6 to y, truncated, so y goes 6, 12, 18.
        if (tickOffsetX < innerRadius * 2 / 5) {
          tickOffsetX += progress * 3;
          tickOffsetY = (int) (tickOffsetY + progress * 3.3);
        }

        tickEndX = tickStartX + tickOffsetX;
        tickEndY = centerY + tickOffsetY;
        path.moveTo(tickStartX, centerY);
        path.lineTo(tickEndX, tickEndY);

        // The second segment starts growing only after the first is complete, and stops once its x
        // step reaches two thirds of innerRadius.
        if (tickOffsetX >= innerRadius * 2 / 5 && tickStepX < innerRadius * 2 / 3) {
          tickStepX += progress * 3;
          tickStepY = (int) (tickStepY + progress * 3.3);
        }

        lastX = tickEndX;
        lastY = tickEndY;
        indicatorX = lastX + tickStepX;
        // Subtracting moves the end point up in screen coordinates, so this segment rises after
        // the first one falls.
        indicatorY = lastY - tickStepY;
        path.lineTo(indicatorX, indicatorY);
        canvas.drawPath(path, paint);
      }
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Paint and Path are recreated every frame, so the path holds only the current frame's
    // segments.
    paint = new Paint();
    path = new Path();

    this.sweepAngle += progress;
    this.drawBaseArc(canvas);
    this.drawTicks(canvas);

    // Requests the next frame 10 ms later, which keeps the animation running.
    postInvalidateDelayed(10);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    this.width = getMeasuredWidth();
    this.height = getMeasuredHeight();
    // width / 2 is integer division, so an odd width of 101 gives a center of 50; in the
    // taller-than-wide branch both centers take half the height and the arc is fitted to the
    // width.
    if (width >= height) {
      centerX = width / 2;
      innerRadius = height / 2 - arcStrokeWidth;

      left = centerX - innerRadius;
      top = arcStrokeWidth;
      right = centerX + innerRadius;
      bottom = height - arcStrokeWidth;
      // The tick starts half a radius left of center, moved a further 2 pixels left per unit of
      // progress.
      tickStartX = centerX - innerRadius / 2 - 2 * progress;
      centerY = height / 2;
    } else if (height > width) {
      centerX = height / 2;
      innerRadius = width / 2 - arcStrokeWidth;

      left = arcStrokeWidth;
      top = centerX - innerRadius;
      right = width - arcStrokeWidth;
      bottom = centerX + innerRadius;
      tickStartX = width / 4 - 2 * progress;
      centerY = centerX;
    }
  }

  public void setmArcStrokeWidth(float f) {
    arcStrokeWidth = f;
  }

  public void setmColor(int i) {
    color = i;
  }

  public void setProgress(int i) {
    progress = i;
  }

  public void setmTickStrokeWidth(float f) {
    tickStrokeWidth = f;
  }
}
