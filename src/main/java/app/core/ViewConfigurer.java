/*
 * Contract for a view that takes an alpha, item labels with a string resource id, a current value
 * with a non-negative max, and a progress count; the two nested annotations are empty and kept
 * only in source.
 */
package app.core;

import androidx.annotation.IntRange;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ViewConfigurer {
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceIntRange {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceStringRes {
    }


    void setAlpha(float alpha);

    void setItems(String[] stringPairs, @StringRes int resId);

    void setCurrentValue(int currentValue, int current, @IntRange(from = 0L) int max);

    void setProgressCount(int progressCount);

}
