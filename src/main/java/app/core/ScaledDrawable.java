/*
 * Wraps another Drawable so that it reports a fixed intrinsic size and is drawn scaled into
 * whatever bounds it receives, keeping its aspect ratio and centered. The wrapped drawable keeps
 * bounds equal to its own natural size. Each setBounds call rebuilds a matrix that maps that
 * natural rectangle onto the new bounds, and draw applies the matrix to the canvas before
 * delegating. Most other calls, such as alpha, color filter, opacity and padding, pass straight to
 * the wrapped drawable. ScaledDrawableState carries the reported size and the wrapped drawable's
 * ConstantState, so newDrawable can rebuild copies.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class ScaledDrawable extends Drawable {

  /**
   * Rectangle of the wrapped drawable's natural size at the origin; it is fixed at construction
   * and is the source side of the scale mapping.
   */
  public final RectF intrinsicBounds;
  /**
   * Starts as identity, so anything drawn before the first setBounds appears at the wrapped
   * drawable's natural size.
   */
  public final Matrix matrix;
  /**
   * Latest bounds passed to either setBounds overload; it is the destination side of the mapping.
   */
  public final RectF drawBounds;
  public ScaledDrawableState constantState;
  public Drawable wrappedDrawable;
  /**
   * Makes mutate do its work only once per instance.
   */
  public boolean mutated;

  /**
   * The two scale arguments become the reported intrinsic width and height, not scale factors.
   */
  public ScaledDrawable(final Drawable drawable, final int scaleWidth, final int scaleHeight) {
    this(new ScaledDrawableState(drawable.getConstantState(), scaleWidth, scaleHeight), drawable);
  }

  public ScaledDrawable(final ScaledDrawableState constantState, Drawable wrappedDrawable) {
    this.constantState = com.bumptech.glide.util.Preconditions.checkNotNull(constantState);
    this.wrappedDrawable = com.bumptech.glide.util.Preconditions.checkNotNull(wrappedDrawable);
    // The wrapped drawable is pinned to its natural size; all resizing happens through the canvas
    // matrix in draw, never through these bounds.
    wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(),
        wrappedDrawable.getIntrinsicHeight());

    matrix = new Matrix();
    intrinsicBounds = new RectF(0, 0, wrappedDrawable.getIntrinsicWidth(),
        wrappedDrawable.getIntrinsicHeight());
    drawBounds = new RectF();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Saving and restoring keeps the matrix from affecting whatever the canvas draws after this
    // drawable.
    canvas.save();
    canvas.concat(matrix);
    wrappedDrawable.draw(canvas);
    canvas.restore();
  }

  @Override
  public void invalidateSelf() {
    super.invalidateSelf();
    wrappedDrawable.invalidateSelf();
  }

  @NonNull
  @Override
  public Drawable mutate() {
    // Mutating the wrapped drawable and giving this wrapper its own state copy stops later changes
    // from reaching other drawables built from the shared state.
    if (!mutated && super.mutate() == this) {
      wrappedDrawable = wrappedDrawable.mutate();
      constantState = new ScaledDrawableState(constantState);
      mutated = true;
    }
    return this;
  }

  @Override
  public void scheduleSelf(@NonNull Runnable what, long when) {
    super.scheduleSelf(what, when);
    wrappedDrawable.scheduleSelf(what, when);
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    // The bounds must be recorded before updateMatrix runs, because the matrix is derived from
    // drawBounds.
    drawBounds.set(left, top, right, bottom);
    updateMatrix();
  }

  @Override
  public void setColorFilter(int color, @NonNull PorterDuff.Mode mode) {
    wrappedDrawable.setColorFilter(color, mode);
  }

  @Override
  public void unscheduleSelf(@NonNull Runnable what) {
    super.unscheduleSelf(what);
    wrappedDrawable.unscheduleSelf(what);
  }

  @Override
  public void clearColorFilter() {
    wrappedDrawable.clearColorFilter();
  }

  @RequiresApi(19)
  @Override
  public int getAlpha() {
    return wrappedDrawable.getAlpha();
  }

  /**
   * Reports the wrapped drawable's callback, not the one set on this wrapper.
   */
  @Override
  public Callback getCallback() {
    return wrappedDrawable.getCallback();
  }

  @Override
  public int getChangingConfigurations() {
    return wrappedDrawable.getChangingConfigurations();
  }

  @Override
  public ConstantState getConstantState() {

    return constantState;
  }

  @NonNull
  @Override
  public Drawable getCurrent() {
    return wrappedDrawable.getCurrent();
  }

  @Override
  public int getIntrinsicHeight() {
    // Intrinsic size comes from the state, so layouts size this wrapper at the requested
    // dimensions whatever the wrapped drawable's natural size.
    return constantState.intrinsicHeight;
  }

  @Override
  public int getIntrinsicWidth() {
    return constantState.intrinsicWidth;
  }

  @Override
  public int getMinimumHeight() {
    return wrappedDrawable.getMinimumHeight();
  }

  @Override
  public int getMinimumWidth() {
    return wrappedDrawable.getMinimumWidth();
  }

  @Override
  public int getOpacity() {
    return wrappedDrawable.getOpacity();
  }

  @Override
  public boolean getPadding(@NonNull Rect padding) {
    return wrappedDrawable.getPadding(padding);
  }

  @Override
  public void setAlpha(int alpha) {
    wrappedDrawable.setAlpha(alpha);
  }

  @Override
  public void setChangingConfigurations(int configs) {
    wrappedDrawable.setChangingConfigurations(configs);
  }

  @Deprecated
  @Override
  public void setDither(boolean dither) {
    wrappedDrawable.setDither(dither);
  }

  @Override
  public void setFilterBitmap(boolean filter) {
    wrappedDrawable.setFilterBitmap(filter);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    return wrappedDrawable.setVisible(visible, restart);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    wrappedDrawable.setColorFilter(colorFilter);
  }

  @Override
  public void setBounds(@NonNull Rect bounds) {
    super.setBounds(bounds);
    drawBounds.set(bounds);
    updateMatrix();
  }

  public final void updateMatrix() {
    // CENTER scales both axes by the same factor and centers the result. For example, a 100x50
    // source in bounds 0,0,200,200 scales by 2 to 200x100 and shifts down by 50.
    matrix.setRectToRect(intrinsicBounds, drawBounds, Matrix.ScaleToFit.CENTER);
  }

  /**
   * Shareable description of a ScaledDrawable: the wrapped drawable's ConstantState plus the
   * reported size.
   */
  public static final class ScaledDrawableState extends ConstantState {
    public final ConstantState wrappedState;
    public final int intrinsicHeight;
    public final int intrinsicWidth;

    public ScaledDrawableState(ScaledDrawableState toCopy) {
      // Used by mutate; the copy keeps the same wrappedState reference and size.
      this(toCopy.wrappedState, toCopy.intrinsicWidth, toCopy.intrinsicHeight);
    }

    public ScaledDrawableState(ConstantState drawableConstantState, final int scaleWidth,  final int scaleHeight) {
      this.wrappedState = drawableConstantState;
      this.intrinsicWidth = scaleWidth;
      this.intrinsicHeight = scaleHeight;
    }

    @Override
    public int getChangingConfigurations() {
      // Reports no changing configurations, whatever the wrapped drawable reports.
      return 0;
    }

    @NonNull
    @Override
    public Drawable newDrawable() {
      // Each call creates a fresh wrapped drawable from wrappedState, and the new wrapper shares
      // this state object.
      return new ScaledDrawable(this, wrappedState.newDrawable());
    }

    @NonNull
    @Override
    public Drawable newDrawable(Resources res) {
      return new ScaledDrawable(this, wrappedState.newDrawable(res));
    }
  }
}
