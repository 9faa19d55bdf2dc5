package app.core;

@SinceKotlin(version = "1.3")
public final class EmptyObject {
    @NotNull
    public static final EmptyObject INSTANCE = new EmptyObject();
}
