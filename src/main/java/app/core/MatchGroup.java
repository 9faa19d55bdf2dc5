/*
 * Immutable pair of a string value and a range, with Kotlin data-class style members: component
 * accessors for destructuring, copy, equality and hashing over both fields.
 */
package app.core;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value of a matched group together with its range.
 */
public final class MatchGroup {

    public final @NonNull String value;
    public final @NonNull IntRange range;

    public MatchGroup(@NonNull String value, @NonNull IntRange range) {
        // A null argument makes Intrinsics throw, so both fields are never null.
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(range, "range");
        this.value = value;
        this.range = range;
    }

    public final @NonNull String getValue() {
        return this.value;
    }

    public final @NonNull IntRange getRange() {
        return this.range;
    }

    public final @NonNull String component1() {
        return this.value;
    }

    public final @NonNull IntRange component2() {
        return this.range;
    }

    public final @NonNull MatchGroup copy(@NonNull String value, @NonNull IntRange range) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(range, "range");
        return new MatchGroup(value, range);
    }

    /**
     * Bit 1 of mask keeps the current value and bit 2 keeps the current range. For example, mask 1
     * copies the group with only a new range, and mask 3 clones both fields.
     */
    public static MatchGroup copy$default(MatchGroup group, String value, IntRange range, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            value = group.value;
        }

        if ((mask & 2) != 0) {
            range = group.range;
        }

        return group.copy(value, range);
    }

    @Override
    @NonNull
    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }

    @Override
    public int hashCode() {
        int result = this.value.hashCode();
        // Standard 31-multiplier combination, which keeps the hash consistent with equals over
        // value and range.
        result = result * 31 + this.range.hashCode();
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        else if (!(other instanceof MatchGroup)) {
            return false;
        } else {
            MatchGroup that = (MatchGroup)other;
            // Intrinsics.areEqual compares with equals, treating two nulls as equal.
            if (!Intrinsics.areEqual(this.value, that.value)) {
                return false;
            } else if (!Intrinsics.areEqual(this.range, that.range)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
