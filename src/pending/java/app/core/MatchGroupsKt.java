package app.core;

public final class MatchGroupsKt {
    @SinceKotlin(version = "1.2")
    @Nullable3
    public static final MatchGroup findGroupByName(@NonNull2 MatchGroupCollection matchGroupCollection, @NonNull2 String name) {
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
