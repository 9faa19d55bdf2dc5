/*
 * Draws a rectangle or circle filled with a background colour and, clipped to that shape, two
 * translucent scrolling waves whose water line baseY rises as progress moves toward max. A
 * repeating ObjectAnimator calls back on every animation frame; each callback shifts the front and
 * back wave offsets and rebuilds the point lists that onDraw turns into quadratic curves. A
 * progress change goes through setProgress, which turns progress into a ratio, and then
 * animateProgress, which uses computeHeightOffset to move baseY over 500 ms. scrollOffset,
 * targetHeight and prevBaseY carry the level between those calls. onMeasure reads the size,
 * computeWave sets up the geometry and the shared static speed steps once, and window focus
 * decides when progress can animate.
 */
package com.android.module.common.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import app.core.DisplayUtil2;
import app.core.ResourceIds;

public class WaveViewOld extends View {
	public final String TAG = WaveViewOld.class.getSimpleName();

	/**
	 * Pixel steps per frame update for the three speeds. They start at 40, 60 and 80, but
	 * computeWave rescales all three statics from the measured width, so every instance of the
	 * view shares and changes them.
	 */
	public static float WAVE_HEIGHT_SMALL = 40.0F;

	/**
	 * Only the exact string "rect" draws a rectangle in onDraw; any other mode value, including
	 * MODE_CIRCLE, draws the circle.
	 */
	public static final String MODE_CIRCLE = "circle";
	public static final String MODE_RECT = "rect";
	public static float WAVE_HEIGHT_LARGE = 80.0F;
	public static float WAVE_HEIGHT_MEDIUM = 60.0F;
	public int backgroundColor;
	public float backOffsetX;
	public float backWaveFactor;
	public List<Point> backPoints;
	public Path backPath;
	/**
	 * Y of the water line in pixels, counted from the top, so a smaller value means a fuller view;
	 * the wave curves oscillate around it.
	 */
	public float baseY;
	public Paint wavePaint;
	public float amplitude;
	public String mode;
	public ObjectAnimator waveAnimator;
	public Paint fillPaint;
	public int waveColor;
	public long max;
	public List<Point> frontPoints;
	public Path frontPath;
	public float viewWidth;
	public float viewHeight;
	public float waveLength;
	public float offsetX;
	/**
	 * baseY as captured by computeHeightOffset; the progress animation subtracts from this value.
	 */
	public float prevBaseY;
	/**
	 * Height of the target level above targetHeight, stored by computeHeightOffset as targetHeight
	 * times (1 - progressRatio); the level animation ends at targetHeight minus this.
	 */
	public float scrollOffset;
	/**
	 * Cleared by the first computeWave so that its geometry setup runs only once.
	 */
	public boolean needsInit;
	public float progressRatio;
	public boolean waveStarted;
	public long progress;
	public long lastProgress;
	/**
	 * Set once the global layout listener sees window focus; setProgress only animates after that.
	 */
	public boolean ready;
	public ProgressListener progressListener;
	public ValueAnimator resetAnimator;
	/**
	 * Once set, onDraw skips the waves and progress reporting.
	 */
	public boolean finished;
	/**
	 * While true, onMeasure keeps the stored size instead of reading the measure specs.
	 */
	public boolean layoutReady;
	public boolean hasWindowFocus;
	public Context context;
	public int smallSpeedLevel;
	public int mediumSpeedLevel;
	public int largeSpeedLevel;
	public int speedLevel;
	public float speed;
	/**
	 * Full height the level is measured against; filled from viewHeight only once the window has
	 * focus.
	 */
	public float targetHeight;

	public WaveViewOld(Context context) {
		super(context);
		// -1 as an ARGB colour int is opaque white.
		this.waveColor = -1;
		this.backgroundColor = Color.BLUE;
		this.viewWidth = 0.0F;
		this.viewHeight = 0.0F;
		this.waveLength = 0.0F;
		this.amplitude = 0.0F;
		this.mode = "rect";
		this.frontPoints = new ArrayList<Point>();
		this.backPoints = new ArrayList<Point>();
		this.needsInit = true;
		this.waveStarted = false;
		this.finished = false;
		this.layoutReady = false;
		this.ready = false;
		this.hasWindowFocus = false;
		this.baseY = 0.0F;
		this.prevBaseY = 0.0F;
		this.targetHeight = 0.0F;
		this.scrollOffset = 0.0F;
		this.offsetX = 0.0F;
		this.backOffsetX = 0.0F;
		// The back wave's amplitude is 1.5 times the front wave's.
		this.backWaveFactor = 1.5F;
		this.smallSpeedLevel = 1;
		this.mediumSpeedLevel = 2;
		this.largeSpeedLevel = 3;
		this.speed = WAVE_HEIGHT_MEDIUM;
		this.speedLevel = 2;
		this.progress = 0L;
		this.lastProgress = 0L;
		this.max = 0L;
		this.progressRatio = 0.0F;
		// A null attribute set makes init skip the styled attributes and keep the defaults above.
		this.init(context, (AttributeSet) null);
	}

	public WaveViewOld(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.waveColor = -1;
		this.backgroundColor = Color.BLUE;
		this.viewWidth = 0.0F;
		this.viewHeight = 0.0F;
		this.waveLength = 0.0F;
		this.amplitude = 0.0F;
		this.mode = "rect";
		this.frontPoints = new ArrayList<Point>();
		this.backPoints = new ArrayList<Point>();
		this.needsInit = true;
		this.waveStarted = false;
		this.finished = false;
		this.layoutReady = false;
		this.ready = false;
		this.hasWindowFocus = false;
		this.baseY = 0.0F;
		this.prevBaseY = 0.0F;
		this.targetHeight = 0.0F;
		this.scrollOffset = 0.0F;
		this.offsetX = 0.0F;
		this.backOffsetX = 0.0F;
		this.backWaveFactor = 1.5F;
		this.smallSpeedLevel = 1;
		this.mediumSpeedLevel = 2;
		this.largeSpeedLevel = 3;
		this.speed = WAVE_HEIGHT_MEDIUM;
		this.speedLevel = 2;
		this.progress = 0L;
		this.lastProgress = 0L;
		this.max = 0L;
		this.progressRatio = 0.0F;
		this.init(context, attributeSet);
	}

	/**
	 * Returns how far the water line must move for the current progressRatio, and records the new
	 * target in scrollOffset. The result is targetHeight*(1-ratio) minus the previous
	 * scrollOffset. For example, targetHeight 400, ratio 0.75 and scrollOffset 0 give 400-300-0 =
	 * 100 and set scrollOffset to 100, so the animation moves baseY from 400 up to 300.
	 */
	public final int computeHeightOffset() {
		if (this.targetHeight == 0.0F && this.hasWindowFocus) {
			this.targetHeight = this.viewHeight;
		}

		// Saved before the caller changes baseY, so animateProgress can move relative to it.
		this.prevBaseY = this.baseY;
		float height = this.targetHeight
				- this.targetHeight * this.progressRatio - this.scrollOffset;
		this.scrollOffset = this.targetHeight
				- this.progressRatio * this.targetHeight;
		return (int) height;
	}

	/**
	 * Returns the divisor for amplitude (viewHeight / divisor): 10 for the large speed, 30 for the
	 * small one and 20 otherwise. With viewHeight 400 this gives a 20 px medium amplitude and a 40
	 * px fast one.
	 */
	private int getWaveHeight() {
		if (this.speed == WAVE_HEIGHT_LARGE) {
			return 10;
		} else {
			return this.speed == WAVE_HEIGHT_SMALL ? 30 : 20;
		}
	}

	public final void startWaveAnimation() {
		// Used as a repeating ticker; each update scrolls the waves.
		this.waveAnimator = ObjectAnimator.ofFloat(this, "wave", new float[] {
				0.0F, 100.0F }).setDuration(100L);
		this.waveAnimator.setRepeatCount(-1);
		this.waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator arg0) {
				// Front waves move by speed on each update and back waves by half that. Each
				// offset wraps to 0 after two wavelengths, where the alternating crest and trough
				// pattern repeats.
				WaveViewOld.this.offsetX += WaveViewOld.this.speed;
				WaveViewOld.this.backOffsetX += WaveViewOld.this.speed / 2.0F;
				if (WaveViewOld.this.backOffsetX >= WaveViewOld.this.waveLength * 2.0F) {
					WaveViewOld.this.backOffsetX = 0.0F;
				}

				if (WaveViewOld.this.offsetX >= WaveViewOld.this.waveLength * 2.0F) {
					WaveViewOld.this.offsetX = 0.0F;
				}

				// The front offset is baked into frontPoints here, while onDraw adds backOffsetX
				// to backPoints itself.
				WaveViewOld.this.rebuildPoints();
				WaveViewOld.this.postInvalidate();
			}
		});
		this.waveAnimator.start();
	}

	/**
	 * Stops the wave once any progress animation has settled. If a reset animator exists, this
	 * registers stopWave as its end callback and ends it; otherwise it stops the wave at once.
	 */
	public final void finishAnimation() {
		if (this.resetAnimator != null) {
			this.resetAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					WaveViewOld.this.stopWave();
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationStart(Animator arg0) {

				}
			});
			this.resetAnimator.end();
		} else {
			this.stopWave();
		}

	}

	/**
	 * Reads colours, max and progress from XML when attributes exist, then builds both paths and
	 * paints. Both paints start in the background colour; onDraw recolours the wave paint on every
	 * frame.
	 */
	public final void init(Context context, AttributeSet attributeSet) {
		if (attributeSet != null) {
			TypedArray typedArray = context.obtainStyledAttributes(
					attributeSet, ResourceIds.StyleableIds.WaveView);
			this.backgroundColor = typedArray.getColor(
					ResourceIds.StyleableIds.WaveView_backgroundColor,
					this.backgroundColor);
			this.waveColor = typedArray.getColor(
					ResourceIds.StyleableIds.WaveView_waveColor,
					this.waveColor);
			// max and progress arrive as ints and are widened to long; the current values serve as
			// defaults.
			this.max = (long) typedArray.getInt(
					ResourceIds.StyleableIds.WaveView_max, (int) this.max);
			this.progress = (long) typedArray.getInteger(
					ResourceIds.StyleableIds.WaveView_progress, (int) this.progress);
			typedArray.recycle();
		}

		this.frontPath = new Path();
		this.backPath = new Path();
		// Only the front path uses even-odd filling, so areas covered by an even number of its
		// overlapping segments are left unfilled.
		this.frontPath.setFillType(Path.FillType.EVEN_ODD);
		this.context = context;
		this.fillPaint = new Paint();
		this.fillPaint.setColor(this.backgroundColor);
		this.fillPaint.setStrokeWidth(1.0F);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setAntiAlias(true);
		this.wavePaint = new Paint();
		this.wavePaint.setColor(this.backgroundColor);
		this.wavePaint.setStrokeWidth(1.0F);
		this.wavePaint.setStyle(Paint.Style.FILL);
		this.wavePaint.setAntiAlias(true);
		this.wavePaint.setAlpha(50);
		// Runs on every layout until, with window focus and progress not above max, it seeds the
		// water line and removes itself. Each pass calls setSpeed with the current speed, which
		// keeps the speed but resets both offsets to 0.
		this.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						WaveViewOld.this.setSpeed(WaveViewOld.this.speed);
						if (WaveViewOld.this.hasWindowFocus) {
							WaveViewOld.this.ready = true;
							if (WaveViewOld.this.max >= WaveViewOld.this.progress) {
								// Here the ratio is progress/max. With targetHeight 400,
								// scrollOffset 0 and progress 25 of 100, the ratio is 0.25, so
								// computeHeightOffset returns 300, which becomes baseY directly
								// and is also stored as scrollOffset.
								WaveViewOld.this.progressRatio = (float) WaveViewOld.this.progress
										/ (float) WaveViewOld.this.max;
								WaveViewOld.this.baseY = WaveViewOld.this.computeHeightOffset();
								WaveViewOld.this
										.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);

								WaveViewOld.this.layoutReady = true;
							}

						}
					}
				});
	}

	/**
	 * Refills both point lists for the current offsets, one point per wavelength. Width 1000 with
	 * waveLength 400 gives j = round(2.5) = 3, so each list gets 4*3+1 = 13 points. Front points
	 * start at -offsetX and step right; back points start at the right edge and step left. Each
	 * step is truncated to int, so the spacing can lose up to a pixel per step.
	 */
	public final void rebuildPoints() {
		this.frontPoints.clear();
		this.backPoints.clear();
		this.amplitude = this.viewHeight / (float) this.getWaveHeight();
		int j = Math.round(this.viewWidth / this.waveLength);
		int i;
		Point localPoint;
		int k;
		for (i = (int) (-this.offsetX), k = 0; k < 4 * j + 1; ++k) {
			localPoint = new Point();
			// The stored y is not used when drawing; onDraw uses the live baseY.
			localPoint.y = ((int) this.baseY);
			if (k == 0) {
				localPoint.x = i;
			} else {
				i = (int) ((float) i + this.waveLength);
				localPoint.x = i;
			}

			this.frontPoints.add(localPoint);
		}

		for (k = (int) this.viewWidth, i = 0; i < 4 * j + 1; ++i) {
			localPoint = new Point();
			localPoint.y = ((int) this.baseY);
			if (i == 0) {
				localPoint.x = k;
			} else {
				k = (int) ((float) k - this.waveLength);
				localPoint.x = k;
			}

			this.backPoints.add(localPoint);
		}

	}

	/**
	 * Runs its body only on the first call from onMeasure. It sets waveLength to width / 2.5,
	 * derives amplitude, puts the water line at the bottom, builds offset-free point lists and
	 * rescales the shared speed steps.
	 */
	public final void computeWave() {
		if (needsInit) {
			needsInit = false;

			frontPoints.clear();
			backPoints.clear();
			waveLength = (float) (viewWidth / 2.5);// 设置波浪长度
			amplitude = viewHeight / (float) getWaveHeight();// 设置波浪振幅
			baseY = viewHeight;
			int j = Math.round(viewWidth / waveLength);
			int i;
			int k;
			Point localPoint;

			for (i = 0, k = 0; k < j * 4 + 1; ++k) {
				localPoint = new Point();
				localPoint.y = ((int) baseY);
				if (k == 0) {
					localPoint.x = (i);
				} else {
					localPoint.x = (int) (i + waveLength);
					i = (int) (i + waveLength);
				}
				frontPoints.add(localPoint);
			}

			for (k = (int) viewWidth, i = 0; i < 4 * j + 1; ++i) {
				localPoint = new Point();
				localPoint.y = ((int) baseY);
				if (i == 0) {
					localPoint.x = (k);
				} else {
					localPoint.x = (int) (k - waveLength);
					k = (int) (k - waveLength);
				}
				backPoints.add(localPoint);
			}

			// If DisplayUtil2.pxToDp returns 360 for the width, medium becomes 18, small 9 and
			// large 36.
			WAVE_HEIGHT_MEDIUM = DisplayUtil2.pxToDp(context, viewWidth) / 20;
			WAVE_HEIGHT_SMALL = WAVE_HEIGHT_MEDIUM / 2.0F;
			WAVE_HEIGHT_LARGE = WAVE_HEIGHT_MEDIUM * 2.0F;
			// Checked after small and large are derived, so a zero medium leaves all three at zero
			// and each gets its own fallback.
			if (WAVE_HEIGHT_MEDIUM == 0.0F) {
				WAVE_HEIGHT_MEDIUM = 1.0F;
			}

			if (WAVE_HEIGHT_SMALL == 0.0F) {
				WAVE_HEIGHT_SMALL = 0.5F;
			}

			if (WAVE_HEIGHT_LARGE == 0.0F) {
				WAVE_HEIGHT_LARGE = 2.0F;
			}

			// speed is picked from speedLevel, so a choice made earlier through setSpeed survives
			// the rescaling.
			if (this.speedLevel == this.smallSpeedLevel) {
				this.speed = WAVE_HEIGHT_SMALL;
			} else if (this.speedLevel == this.largeSpeedLevel) {
				this.speed = WAVE_HEIGHT_LARGE;
			} else {
				this.speed = WAVE_HEIGHT_MEDIUM;
			}
		}

	}

	/**
	 * Moves baseY linearly over 500 ms toward the level for the current progressRatio. Without
	 * window focus it does nothing. When baseY is 0 or less, no animator is created and
	 * computeHeightOffset is not called, so scrollOffset keeps its old value.
	 */
	public final void animateProgress() {
		if (!this.hasWindowFocus) {
			return;
		}
		// Marking the layout ready stops onMeasure from re-reading the size while the level moves.
		this.layoutReady = true;
		if (this.baseY > 0.0F) {
			this.resetAnimator = ValueAnimator.ofFloat(new float[] { 0.0F,
					(float) this.computeHeightOffset() }).setDuration(500);
			this.resetAnimator.setInterpolator(new LinearInterpolator());
			this.resetAnimator.addListener(new Animator.AnimatorListener() {
				public void onAnimationCancel(Animator animation) {
				}

				public void onAnimationRepeat(Animator animation) {
				}

				public void onAnimationStart(Animator animation) {
				}

				public void onAnimationEnd(Animator animation) {
					// Recomputing the end value from targetHeight and scrollOffset makes baseY
					// land on the target even when the animator is ended early.
					WaveViewOld.this.baseY = WaveViewOld.this.targetHeight
							- WaveViewOld.this.scrollOffset;
				}
			});
			this.resetAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							float v = Float.valueOf(((Float) animation
									.getAnimatedValue()).floatValue());
							// baseY moves from prevBaseY by the animated share of the offset; an
							// offset of 100 takes it from 400 down to 300.
							WaveViewOld.this.baseY = WaveViewOld.this.prevBaseY
									- v;
						}
					});
			this.resetAnimator.start();
		}

	}

	public final void startProgressAnimation() {
		this.animateProgress();
	}

	/**
	 * Puts the water line back at the bottom and clears scrollOffset, so the next
	 * computeHeightOffset measures from an empty view.
	 */
	public void resetWave() {
		this.finished = false;
		this.baseY = this.viewHeight;
		this.scrollOffset = 0.0F;
	}

	/**
	 * Paints the whole shape in the wave colour and ends the ticker. The ticker is then dropped,
	 * so setProgress knows to start a new one. If no ticker is running, this only requests a
	 * redraw.
	 */
	public final void stopWave() {
		this.fillPaint.setColor(this.waveColor);
		if (this.waveAnimator != null && this.waveAnimator.isRunning()) {
			this.waveAnimator.end();
			this.waveAnimator = null;
		} else {
			this.invalidate();
		}

	}

	/**
	 * Only an EXACTLY spec updates viewWidth. AT_MOST, whose value equals Integer.MIN_VALUE, and
	 * UNSPECIFIED keep the previous width, which starts at 0.
	 */
	public final int measureWidth(int i) {
		int j = MeasureSpec.getMode(i);
		int k = MeasureSpec.getSize(i);
		if (j == Integer.MIN_VALUE) {
			;
		} else if (j == MeasureSpec.EXACTLY) {
			this.viewWidth = (float) k;
		}
		return (int) this.viewWidth;
	}

	/**
	 * Reads the height the same way measureWidth does. With window focus it then sets the water
	 * line, its start point and targetHeight to the full height, meaning empty; without focus it
	 * only runs computeHeightOffset to refresh prevBaseY and scrollOffset.
	 */
	public final int measureHeight(int i) {
		int j = MeasureSpec.getMode(i);
		int k = MeasureSpec.getSize(i);
		if (j == Integer.MIN_VALUE) {
			;
		} else if (j == MeasureSpec.EXACTLY) {
			this.viewHeight = (float) k;
		}

		float b = this.viewHeight;
		if (!this.hasWindowFocus) {
			this.computeHeightOffset();
		} else {
			this.baseY = b;
			this.prevBaseY = b;
			this.targetHeight = b;
		}

		return (int) this.viewHeight;
	}

	@Override
	public void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		super.onLayout(arg0, arg1, arg2, arg3, arg4);
	}

	@Override
	public void onMeasure(int arg0, int arg1) {
		super.onMeasure(arg0, arg1);
		// Once layoutReady is set, the size is not re-read and the dimension from super.onMeasure
		// stands.
		if (!this.layoutReady) {
			this.measureWidth(arg0);
			this.measureHeight(arg1);
			this.setMeasuredDimension((int) this.viewWidth,
					(int) this.viewHeight);
		}

		this.computeWave();
	}

	/**
	 * Draws the fill shape into an offscreen layer, then draws the wave paths with SRC_ATOP so
	 * they only show where the fill already is, which clips them to the rectangle or circle.
	 */
	@Override
	@SuppressLint("WrongConstant")
	public void onDraw(Canvas arg0) {
		this.frontPath.reset();
		this.backPath.reset();
		// The wave paint is reset to an opaque background colour on each frame; the alpha values
		// below set each wave's translucency.
		this.wavePaint.setColor(this.backgroundColor);
		this.wavePaint.setAlpha(255);
		float b = this.viewWidth;
		float width = b / 2.0F;
		arg0.saveLayer(0.0F, 0.0F, b, this.viewHeight,
				(Paint) null, Canvas.ALL_SAVE_FLAG);
		if (this.mode.equals("rect")) {
			arg0.drawRect(0.0F, 0.0F, this.viewWidth, this.viewHeight,
					this.fillPaint);
		} else {
			arg0.drawCircle(this.viewWidth / 2.0F, this.viewHeight / 2.0F,
					width, this.fillPaint);
		}

		this.wavePaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_ATOP));
		if (!this.finished) {
			this.wavePaint.setColor(waveColor);

			this.wavePaint.setAlpha(80);
			float abc = 0.0F;
			int i = 0;
			// Each point starts its own sub-path one wavelength long. Odd indices put the control
			// point below the line, since y grows downward, and even indices put it above, so the
			// curve goes crest, trough, crest.
			while (i < this.frontPoints.size()) {
				if (this.frontPoints.size() > i) {
					abc = this.frontPoints.get(i).x;
					this.frontPath.moveTo(abc, this.baseY);
					if ((i + 1) % 2 == 0 && i + 1 >= 2) {
						this.frontPath.quadTo(abc + this.waveLength / 2.0F,
								this.baseY + this.amplitude, abc
										+ this.waveLength, this.baseY);
					} else {
						this.frontPath.quadTo(abc + this.waveLength / 2.0F,
								this.baseY - this.amplitude, abc
										+ this.waveLength, this.baseY);
					}
				}
				++i;
			}

			// abc holds the last point's x. The outline is closed down to the bottom corners only
			// when the points reach past the right edge; otherwise the front wave is not drawn on
			// this frame.
			if (abc >= this.viewWidth) {
				this.frontPath.lineTo(this.viewWidth, this.viewHeight);
				this.frontPath.lineTo(0.0F, this.viewHeight);
				this.frontPath.lineTo(0.0F, this.baseY);
				this.frontPath.close();
				arg0.drawPath(this.frontPath, this.wavePaint);
			}

			// The back wave is fainter, curves leftward and uses 1.5 times the amplitude. It is
			// closed only when its last point lies at least one view width left of 0.
			this.wavePaint.setAlpha(50);

			for (int j = 0; j < this.backPoints.size(); ++j) {
				if (this.backPoints.size() > j) {
					abc = this.backPoints.get(j).x + this.backOffsetX;
					this.backPath.moveTo(abc, this.baseY);
					if ((j + 1) % 2 == 0 && j + 1 >= 2) {
						this.backPath.quadTo(abc - this.waveLength / 2.0F,
								this.baseY + this.amplitude
										* this.backWaveFactor, abc
										- this.waveLength, this.baseY);
					} else {
						this.backPath.quadTo(abc - this.waveLength / 2.0F,
								this.baseY - this.amplitude
										* this.backWaveFactor, abc
										- this.waveLength, this.baseY);
					}
				}
			}

			if (abc <= -this.viewWidth) {
				this.backPath.lineTo(0.0F, this.viewHeight);
				this.backPath.lineTo(this.viewWidth, this.viewHeight);
				this.backPath.lineTo(this.viewWidth, this.baseY);
				this.backPath.close();
				arg0.drawPath(this.backPath, this.wavePaint);
			}

			this.wavePaint.setXfermode(null);
			arg0.restore();
			// The listener hears each new progress value once, with its first argument true when
			// progress equals max. finished is set only while a listener is attached, and only
			// then does finishAnimation stop the wave.
			if (this.progressListener != null) {
				if (!this.finished && this.lastProgress != this.progress) {
					this.progressListener.onProgress(
							this.progress == this.max, this.progress,
							this.max);
					this.lastProgress = this.progress;
				}

				if (this.progress == this.max) {
					this.finished = true;
				}
			}

			if (this.finished) {
				this.finishAnimation();
			}

		}
	}

	/**
	 * Starts the wave ticker on the first focus change. Losing focus cancels the ticker, ends any
	 * progress animation so baseY lands on its target, and clears layoutReady so the next measure
	 * re-reads the size. Regaining focus restarts a cancelled ticker and, if a progress animation
	 * exists but is idle, re-applies the current progress.
	 */
	@Override
	public void onWindowFocusChanged(boolean arg0) {
		super.onWindowFocusChanged(arg0);
		this.hasWindowFocus = arg0;
		if (!this.finished) {
			if (!this.waveStarted) {
				this.waveStarted = true;
				this.startWaveAnimation();
			}

			if (!arg0) {
				if (this.waveAnimator != null) {
					this.waveAnimator.cancel();
				}

				if (this.resetAnimator != null) {
					this.resetAnimator.end();
				}

				this.layoutReady = false;
			} else {
				if (this.waveAnimator != null && !this.waveAnimator.isRunning()) {
					this.startWaveAnimation();
				}

				if (this.resetAnimator != null
						&& !this.resetAnimator.isRunning()) {
					this.setProgress(this.progress);
				}
			}
		} else if (arg0) {
			this.finishAnimation();
		}

	}

	public long getMax() {
		return this.max;
	}

	/**
	 * Clearing finished lets the next draw report progress and finish again.
	 */
	public void setMax(long max) {
		this.max = max;
		this.finished = false;
	}

	public long getProgress() {
		return this.progress;
	}

	/**
	 * Restores the background fill that stopWave replaced, clamps progress to max and animates the
	 * water line. With max 100, a value of 150 is ignored when progress is already 100, and
	 * becomes 100 when progress is 80.
	 */
	public void setProgress(long progress) {
		this.fillPaint.setColor(this.backgroundColor);
		this.fillPaint.setAlpha(255);
		this.finished = false;
		if (progress > this.max) {
			if (this.progress >= this.max) {
				return;
			}

			progress = this.max;
		}

		// stopWave drops the ticker, so a new one is started here.
		if (this.waveAnimator == null) {
			this.startWaveAnimation();
		}

		// A running progress animation is ended first, so baseY sits at its target before
		// computeHeightOffset reads it as the new start.
		if (this.resetAnimator != null && this.resetAnimator.isRunning()) {
			this.resetAnimator.end();
		}
		this.progress = progress;
		long tmp = 0;
		if (this.progress == 0L) {
			this.resetWave();
		}

		// Until the layout listener sets ready, only progress is stored. The ratio here is the
		// unfilled share: max 100 and progress 30 give 0.7.
		if (this.ready) {
			tmp = this.max - this.progress;
			if (this.max >= this.progress) {
				this.progressRatio = (float) tmp / (float) this.max;
				this.startProgressAnimation();
			}
		}
	}

	public void setMode(String mode) {
		this.mode = mode;

	}

	/**
	 * Accepts only a value equal to one of the current static steps, which must be read after
	 * computeWave has rescaled them; any other value is ignored. A match sets speedLevel so that
	 * computeWave keeps the choice, and resets both offsets so the waves restart from phase 0.
	 */
	public void setSpeed(float speed) {
		if (speed == WAVE_HEIGHT_LARGE || speed == WAVE_HEIGHT_MEDIUM
				|| speed == WAVE_HEIGHT_SMALL) {
			if (speed == WAVE_HEIGHT_LARGE) {
				this.speedLevel = this.largeSpeedLevel;
			} else if (speed == WAVE_HEIGHT_SMALL) {
				this.speedLevel = this.smallSpeedLevel;
			} else {
				this.speedLevel = this.mediumSpeedLevel;
			}

			this.speed = speed;
			this.offsetX = 0.0F;
			this.backOffsetX = 0.0F;
		}

	}

	public void setWaveColor(int waveColor) {
		this.waveColor = waveColor;
	}

	/**
	 * The wave paint picks this colour up on the next draw, but the fill paint only on the next
	 * setProgress.
	 */
	public void setbgColor(int bgColor) {
		this.backgroundColor = bgColor;
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
		this.finished = false;
	}

	/**
	 * Called from onDraw with whether progress has reached max, the progress and the max.
	 */
	public interface ProgressListener {
		void onProgress(boolean finished, long progress, long max);
	}
}
