/*
 * Wraps another RectMeasure and shifts its result by a fixed offset, never returning less than
 * zero. The constructor collapses chains of wrappers into one, and equals and hashCode both use
 * the flattened inner measure and the summed offset.
 */
package app.core;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetEdgeTreatment implements RectMeasure {

    public final RectMeasure inner;
    public final float offset;

    /**
     * Offsets add up while unwrapping: offset 3 wrapped around offset 2 around m leaves inner m
     * with offset 5.
     */
    public OffsetEdgeTreatment(float offset, @NonNull RectMeasure inner) {
        // Flatten nested offsets into a single wrapper
        while (inner instanceof OffsetEdgeTreatment) {
            offset += ((OffsetEdgeTreatment) inner).offset;
            inner = ((OffsetEdgeTreatment) inner).inner;
        }

        this.inner = inner;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof OffsetEdgeTreatment)) {
            return false;
        } else {
            OffsetEdgeTreatment that = (OffsetEdgeTreatment) obj;
            return this.inner.equals(that.inner) && this.offset == that.offset;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.inner, this.offset});
    }

    @Override
    public float measure(@NonNull RectF bounds) {
        // Clamped at zero, so an inner result of 10 with an offset of -12 gives 0.
        return Math.max(0.0F, this.inner.measure(bounds) + this.offset);
    }
}
