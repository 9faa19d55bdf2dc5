/*
 * Produces scaled, resized or top-left square-cropped copies of Android bitmaps. Each method
 * builds a Matrix, sets a scale on it when needed, and passes it with the source to
 * Bitmap.createBitmap. loadCenterCropBitmap first decodes the image from a file path, and
 * recycleBitmap frees a bitmap when the caller is done with it. None of the other methods recycle
 * their input, so the caller still owns both the source and the result. INSTANCE is a shared
 * instance, and the class has no other fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public final class BitmapUtils {

    @NotNull
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    /**
     * 缩放图像
     *
     * @param pBitmap 原图
     * @param pw      横向缩放比例
     * @param ph      纵向缩放比例
     * @return 缩放后的图像
     */
    @NotNull
    public Bitmap scaleBitmap(@NotNull Bitmap pBitmap, float pw, float ph) {
        Intrinsics.checkNotNullParameter(pBitmap, "pBitmap");
        int width = pBitmap.getWidth();
        int height = pBitmap.getHeight();
        Matrix matrix = new Matrix();
        // pw and ph are factors, not sizes: 0.5f and 0.5f turn a 200x100 bitmap into 100x50.
        matrix.setScale(pw, ph);
        Unit unit = Unit.INSTANCE;
        // The whole source rectangle is drawn through the matrix with filtering off, so scaled
        // pixels are sampled without smoothing.
        Bitmap bitmap = Bitmap.createBitmap(pBitmap, 0, 0, width, height, matrix, false);
        Intrinsics.checkNotNullExpressionValue(
            bitmap,
            "pBitmap.let {\n          …      }, false)\n        }"
        );
        return bitmap;
    }

    @NotNull
    public Bitmap resizeBitmap(@NotNull Bitmap pBitmap, final int width, final int height) {
        Intrinsics.checkNotNullParameter(pBitmap, "pBitmap");
        int pWidth = pBitmap.getWidth();
        int pHeight = pBitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target size over source size; a 400x200 source and a 100x100 target
        // give sx 0.25 and sy 0.5. When the sizes already match, the identity matrix keeps the
        // output at the source size.
        if (pBitmap.getWidth() != width ||
            pBitmap.getHeight() != height
        ) {
            //当图片宽不等于指定宽高时，需要重新设置尺寸
            float sx = (float) width / pBitmap.getWidth();
            float sy = (float) height / pBitmap.getHeight();
            matrix.setScale(sx, sy);
        }
        Unit unit = Unit.INSTANCE;
        // Filtering is on here, unlike scaleBitmap, so scaled output is smoothed.
        Bitmap bitmap = Bitmap.createBitmap(pBitmap, 0, 0, pWidth, pHeight, matrix, true);
        Intrinsics.checkNotNullExpressionValue(
            bitmap, "createBitmap(pBitmap, 0," +
                "…       }\n        }, true)"
        );
        return bitmap;
    }

    /**
     * 回收bitmap
     *
     * @param bitmap 回收的bitmap
     */
    public void recycleBitmap(@Nullable Bitmap bitmap) {
        // The null and isRecycled checks let callers pass null or an already recycled bitmap
        // without error.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 从图像左上角裁剪正方形并缩放到指定尺寸
     *
     * @param pImagePath 图片路径
     * @param width      新宽度
     * @param height     新高度
     * @return the cropped image, or null when the file is missing or can't be decoded
     */
    @Nullable
    public Bitmap loadCenterCropBitmap(@NotNull String pImagePath, int width, int height) {
        Intrinsics.checkNotNullParameter(pImagePath, "pImagePath");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pImagePath, options);
        options.inJustDecodeBounds = false;
        // This decode returns null when the file is missing or cannot be decoded, and the method
        // passes that null on to the caller.
        Bitmap bitmap = BitmapFactory.decodeFile(pImagePath, options);
        if (bitmap == null) {
            return null;
        }
        // The square side is the shorter edge, so a 300x200 image gives 200, and the crop always
        // starts at the top-left corner.
        int size = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        Matrix m = new Matrix();
        // The two axes scale separately: a 200 side and a 100x150 target give sx 0.5 and sy 0.75,
        // so the output is 100x150 and not square.
        if (size != width ||
            size != height
        ) {
            //当正方形边长不等于指定宽高时，需要重新设置尺寸
            float sx = (float) width / size;
            float sy = (float) height / size;
            m.setScale(sx, sy);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, size, size, m, false);
        Intrinsics.checkNotNullExpressionValue(
            bitmap,
            "createBitmap(bitmap, 0, 0, size, size, m, false)"
        );
        return bitmap;
    }
}
