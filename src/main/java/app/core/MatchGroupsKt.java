/*
 * Looks up a regex match group by name. This works only when the collection also implements
 * MatchNamedGroupCollection; any other collection throws UnsupportedOperationException instead of
 * returning null.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchNamedGroupCollection;

public final class MatchGroupsKt {
    @SinceKotlin(version = "1.2")
    @Nullable
    public static final MatchGroup findGroupByName(@NotNull MatchGroupCollection matchGroupCollection, @NotNull String name) {
        // Null arguments fail immediately, and <this> is the name reported for the collection
        // argument.
        Intrinsics.checkNotNullParameter(matchGroupCollection, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        MatchNamedGroupCollection matchNamedGroupCollection = null;
        if (matchGroupCollection instanceof MatchNamedGroupCollection) {
            matchNamedGroupCollection = (MatchNamedGroupCollection) matchGroupCollection;
        }
        if (matchNamedGroupCollection == null) {
            throw new UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
        }
        return matchNamedGroupCollection.get(name);
    }
}
