package app.core;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * 矩形测量员
 */
public interface RectMeasure {
    /**
     * 测量矩形尺寸
     * @return  度量值
     */
    float measure(@NonNull RectF rect);
}
