/*
 * Shows incoming frames as a 5x5 mosaic on a TextureView. Each drawFrame call scales the bitmap
 * into one cell, stores it in bitmapCells in row-major order and repaints every stored cell onto
 * the locked canvas. frameIndex picks the cell and wraps every 25 frames, so the 26th frame
 * replaces the first cell. Bitmaps are scaled and recycled through BitmapPool. recycleAll returns
 * every cell bitmap and restarts the mosaic at the first cell.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.Unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;

@SourceDebugExtension("SMAP\nImagePlayerView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ImagePlayerView.kt\ncom/android/module/graphics/video/widget/ImagePlayerView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,111:1\n1855#2,2:112\n1855#2,2:114\n*S KotlinDebug\n*F\n+ 1 ImagePlayerView.kt\ncom/android/module/graphics/video/widget/ImagePlayerView\n*L\n83#1:112,2\n99#1:114,2\n*E\n")
public final class ImagePlayerView extends TextureView {
    /**
     * drawFrame writes the literals 5 and 25 itself, so changing these constants alone does not
     * change the grid.
     */
    public static final int GRID_COLUMNS = 5;
    public static final int GRID_ROWS = 5;
    @NonNull2
    public static final Companion COMPANION = new Companion(null);
    @NonNull2
    public static final String TAG = ImagePlayerView.class.getSimpleName();
    /**
     * Counts frames actually drawn. It rises only when a canvas was obtained and is reset to 0 by
     * recycleAll.
     */
    public int frameIndex = 0;
    @NonNull2
    public ArrayList<DrawBitmap> bitmapCells = new ArrayList<>();
    /**
     * A zero-length array serving only as the monitor that serializes drawFrame calls.
     */
    @NonNull2
    public final byte[] lock = new byte[0];
    @NonNull2
    public Paint bitmapPaint = null;
    @NonNull2
    public Rect tmpSrcRect = null;
    @NonNull2
    public Rect tmpDstRect = null;
    @NonNull2
    public Paint borderPaint = null;
    @NonNull2
    public Paint textPaint = null;

    /**
     * One mosaic cell: the part of its bitmap to draw (srcRect) and where on the view it goes
     * (dstRect).
     */
    public static final class DrawBitmap {
        @NonNull2
        public Rect dstRect;
        @NonNull2
        public Rect srcRect;
        @Nullable3
        public Bitmap bitmap;

        public DrawBitmap() {
            this(null, null, null, 7, null);
        }

        public DrawBitmap(@NonNull2 Rect srcRect, @NonNull2 Rect dstRect, @Nullable3 Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(srcRect, "srcRect");
            Intrinsics.checkNotNullParameter(dstRect, "dstRect");
            this.srcRect = srcRect;
            this.dstRect = dstRect;
            this.bitmap = bitmap;
        }

        /**
         * Bits of i choose defaults: 1 gives a fresh srcRect, 2 a fresh dstRect and 4 a null
         * bitmap. Mask 7, as used by the no-arg constructor and drawFrame, yields two empty Rects
         * and no bitmap.
         */
        public DrawBitmap(Rect rect, Rect rect2, Bitmap bitmap, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? new Rect() : rect, (i & 2) != 0 ? new Rect() : rect2, (i & 4) != 0 ? null : bitmap);
        }

        /**
         * Same bit mask as the mask constructor, but a set bit takes the value from where. For
         * example, mask 4 keeps where's bitmap while using the given rects. obj is ignored.
         */
        public static DrawBitmap copyDefault(DrawBitmap where, Rect rect, Rect rect2, Bitmap bitmap, int i, Object obj) {
            if ((i & 1) != 0) {
                rect = where.srcRect;
            }
            if ((i & 2) != 0) {
                rect2 = where.dstRect;
            }
            if ((i & 4) != 0) {
                bitmap = where.bitmap;
            }
            return where.copy(rect, rect2, bitmap);
        }

        @Override
        public boolean equals(@Nullable3 Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DrawBitmap)) {
                return false;
            }
            DrawBitmap other = (DrawBitmap) obj;
            // Intrinsics.areEqual treats two nulls as equal, so cells without a bitmap can still
            // compare equal.
            if (!Intrinsics.areEqual(this.srcRect, other.srcRect)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dstRect, other.dstRect)) {
                return false;
            }
            return Intrinsics.areEqual(this.bitmap, other.bitmap);
        }

        @Override
        public int hashCode() {
            // Combines the three fields with multiplier 31 in the same order equals checks them,
            // and a null bitmap adds 0, so equal cells hash alike.
            int result = (this.srcRect.hashCode() * 31) + this.dstRect.hashCode();
            int result2 = result * 31;
            Bitmap bitmap = this.bitmap;
            int result3 = result2 + (bitmap == null ? 0 : bitmap.hashCode());
            return result3;
        }

        @Override
        @NonNull2
        public String toString() {
            return "DrawBitmap(srcRect=" + this.srcRect + ", dstRect=" + this.dstRect + ", bitmap=" + this.bitmap + ")";
        }

        @NonNull2
        public final Rect getSrcRect() {
            return this.srcRect;
        }

        public final void setSrcRect(@NonNull2 Rect rect) {
            Intrinsics.checkNotNullParameter(rect, "<set-?>");
            this.srcRect = rect;
        }

        @NonNull2
        public final Rect getDstRect() {
            return this.dstRect;
        }

        public final void setDstRect(@NonNull2 Rect rect) {
            Intrinsics.checkNotNullParameter(rect, "<set-?>");
            this.dstRect = rect;
        }

        @Nullable3
        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final void setBitmap(@Nullable3 Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The new cell shares the given Rect and Bitmap objects rather than duplicating them.
         */
        @NonNull2
        public final DrawBitmap copy(@NonNull2 Rect srcRect, @NonNull2 Rect dstRect, @Nullable3 Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(srcRect, "srcRect");
            Intrinsics.checkNotNullParameter(dstRect, "dstRect");
            return new DrawBitmap(srcRect, dstRect, bitmap);
        }

        @Nullable3
        public final Bitmap getBitmapOrNull() {
            return this.bitmap;
        }

        @NonNull2
        public final Rect getDstRectOrNull() {
            return this.dstRect;
        }

        @NonNull2
        public final Rect getSrcRectOrNull() {
            return this.srcRect;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Mask 6 makes the mask constructor use null attributes and default style 0.
     */
    @JvmOverloads
    public ImagePlayerView(@NonNull2 Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public ImagePlayerView(@NonNull2 Context context, @Nullable3 AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    @JvmOverloads
    public ImagePlayerView(@NonNull2 Context p_context, @Nullable3 AttributeSet p_attrs, int p_defStyle) {
        super(p_context, p_attrs, p_defStyle);
        Intrinsics.checkNotNullParameter(p_context, "context");
        // Marks the view opaque, so the view beneath it is not blended through.
        setOpaque(true);
        // Each paint is built once here and reused on every frame.
        this.bitmapPaint = new Paint(5);
        this.tmpSrcRect = new Rect();
        this.tmpDstRect = new Rect();
        Paint borderPaint = new Paint();
        borderPaint.setFlags(5);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(-65536);
        borderPaint.setStrokeWidth(3.0f);
        this.borderPaint = borderPaint;
        Paint textPaint = new Paint();
        textPaint.setFlags(5);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(-16711936);
        textPaint.setTextSize(20.0f);
        this.textPaint = textPaint;
    }

    public ImagePlayerView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces i with 0, mirroring the two
        // shorter constructors.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final void recycleAll() {
        // Null cells and cells without a bitmap are skipped. Clearing the list afterward means
        // drawFrame rebuilds it by appending from cell 0.
        for (DrawBitmap item : this.bitmapCells) {
            if (item != null) {
                Bitmap bitmapOrNull = item.getBitmapOrNull();
                if (bitmapOrNull != null) {
                    BitmapPool.INSTANCE.recycle(bitmapOrNull);
                }
            }
        }
        this.bitmapCells.clear();
        this.frameIndex = 0;
    }

    // Draws the frame scaled into the next cell of a 5x5 grid and redraws all cells.
    public final void drawFrame(@NonNull2 Bitmap pBitmap) {
        Intrinsics.checkNotNullParameter(pBitmap, "pBitmap");
        synchronized (this.lock) {
            // lockCanvas gives null when the surface is unavailable. Then nothing is drawn and
            // frameIndex stays put, but the input bitmap is still recycled below.
            Canvas layer = lockCanvas();
            if (layer != null) {
                // Example: frameIndex 37 gives index 12, row 2, column 2.
                int index = this.frameIndex % 25;
                int row = index / 5;
                int col = index % 5;
                // Integer division leaves any remainder unused at the right and bottom. A 1080x720
                // view gives 216x144 cells, so cell (2,2) starts at (432,288).
                int stepHorizontal = getWidth() / 5;
                int stepVertical = getHeight() / 5;
                DrawBitmap d = new DrawBitmap(null, null, null, 7, null);
                BitmapPool instance = BitmapPool.INSTANCE;
                Bitmap scaled = instance.scale(pBitmap, stepHorizontal, stepVertical);
                d.getSrcRectOrNull().set(0, 0, scaled.getWidth(), scaled.getHeight());
                // The destination is sized by the scaled bitmap's actual dimensions, not by the
                // step, so a smaller scaled result leaves a gap in its cell.
                d.getDstRectOrNull().set(stepHorizontal * col, stepVertical * row, (stepHorizontal * col) + scaled.getWidth(), (stepVertical * row) + scaled.getHeight());
                d.setBitmap(scaled);
                // While the list has fewer than 25 entries, index equals its size, because
                // frameIndex starts at 0 and rises by one per drawn frame, so add appends. Once
                // full, the old cell's bitmap goes back to the pool and the cell is replaced in
                // place.
                if (this.bitmapCells.size() != 25) {
                    this.bitmapCells.add((row * 5) + col, d);
                } else {
                    DrawBitmap old = this.bitmapCells.get((row * 5) + col);
                    instance.recycle(old != null ? old.getBitmapOrNull() : null);
                    this.bitmapCells.set((row * 5) + col, d);
                }
                // Every stored cell is repainted, not only the new one, so the whole mosaic
                // appears in each posted frame.
                for (DrawBitmap item : this.bitmapCells) {
                    if (item != null) {
                        Bitmap bitmapOrNull = item.getBitmapOrNull();
                        if (bitmapOrNull != null) {
                            layer.drawBitmap(bitmapOrNull, item.getSrcRectOrNull(), item.getDstRectOrNull(), this.bitmapPaint);
                        }
                    }
                }
                this.frameIndex++;
                // Posting the canvas releases it, and it must follow all drawing for this frame.
                unlockCanvasAndPost(layer);
            }
            DebugLog.suppressTagged(TAG, "TextureView  end");
            // pBitmap is passed to the pool on every call, even when nothing was drawn, so the
            // caller gives it up by calling drawFrame.
            BitmapPool.INSTANCE.recycle(pBitmap);
            System.gc();
            Unit unit = Unit.INSTANCE;
        }
    }
}
