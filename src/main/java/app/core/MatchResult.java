/*
 * Describes a regular-expression style match: its text, range, groups and the following match, if
 * any. Destructured wraps one match so its group values can be read by fixed index, and
 * Factory.create is a shorthand for building that wrapper.
 */
package app.core;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface MatchResult {
    @NotNull
    kotlin.text.MatchGroupCollection getGroups();

    @NotNull
    String getValue();

    @NotNull
    List<String> getGroupValues();

    @Nullable
    MatchResult next();

    @NotNull
    Destructured getDestructured();

    @NotNull
    kotlin.ranges.IntRange getRange();

    final class Factory {
        @NotNull
        public static Destructured create(@NotNull MatchResult match) {
            return new Destructured(match);
        }
    }

    final class Destructured {
        @NotNull
        public final MatchResult match;

        public Destructured(@NotNull MatchResult match) {
            // A null match is rejected with an exception at construction, so every accessor can
            // rely on match being set.
            Intrinsics.checkNotNullParameter(match, "match");
            this.match = match;
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue8() {
            // Index 0 of getGroupValues is the whole match, so getGroupValueN returns capture
            // group N; a match with fewer groups makes get throw IndexOutOfBoundsException.
            return getMatch().getGroupValues().get(8);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue1() {
            return getMatch().getGroupValues().get(1);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue10() {
            return getMatch().getGroupValues().get(10);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue2() {
            return getMatch().getGroupValues().get(2);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue3() {
            return getMatch().getGroupValues().get(3);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue5() {
            return getMatch().getGroupValues().get(5);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue4() {
            return getMatch().getGroupValues().get(4);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue6() {
            return getMatch().getGroupValues().get(6);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue7() {
            return getMatch().getGroupValues().get(7);
        }

        @kotlin.internal.InlineOnly
        public final String getGroupValue9() {
            return getMatch().getGroupValues().get(9);
        }

        @NotNull
        public final MatchResult getMatch() {
            return this.match;
        }

        @NotNull
        public final List<String> getSubGroupValues() {
            // Drops index 0, the whole match, leaving only the capture groups: a pattern with
            // three groups gives three entries, and one with none gives an empty list.
            return this.match.getGroupValues().subList(1, this.match.getGroupValues().size());
        }
    }
}
