/*
 * Provides one shared instance of a final class that has no other members.
 */
package app.core;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.3")
public final class EmptyObject {
    @NotNull
    public static final EmptyObject INSTANCE = new EmptyObject();
}
