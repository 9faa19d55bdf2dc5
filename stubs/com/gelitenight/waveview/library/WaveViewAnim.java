/* Stand-in for WaveView (com.gelitenight.waveview), which is not served: a view that fills the
   share progress/max of its height with a wave. */
package com.gelitenight.waveview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveViewAnim extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private float shift;
    private ValueAnimator animator;

    public WaveViewAnim(Context context) {
        this(context, null);
    }

    public WaveViewAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 40, 168, 250));
    }

    public void setMax(int max) { this.max = Math.max(1, max); invalidate(); }
    public int getMax() { return max; }
    public void setProgress(int progress) { this.progress = Math.max(0, Math.min(max, progress)); invalidate(); }
    public int getProgress() { return progress; }
    public void setWaveColor(int color) { paint.setColor(color); invalidate(); }
    /** Moves the wave along by a share of its width (0..1). */
    public void setWaveShiftRatio(float ratio) { shift = ratio; invalidate(); }

    /** Fills the share level (0..1) of the height and moves the wave along, once a second. */
    public void startWave(float level) {
        setProgress(Math.round(level * max));
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> setWaveShiftRatio((float) a.getAnimatedValue()));
        }
        if (!animator.isStarted()) animator.start();
    }

    /** Stops the wave where it is; the level stays. */
    public void stopWave() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float level = h * (1f - progress / (float) max);
        float amplitude = h * 0.05f;
        Path path = new Path();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * (x / (double) w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
