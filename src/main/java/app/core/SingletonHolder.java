/*
 * Lazily creates one T from the argument passed to the first getInstance call, caching it in a
 * volatile field guarded by the holder's monitor.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nSingletonHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SingletonHolder.kt\ncom/android/module/singleton/SingletonHolder\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,17:1\n1#2:18\n*E\n")
public class SingletonHolder<T, A> {

    @NotNull
    public final Function1<A, T> creator;

    /**
     * Being volatile lets the unlocked read in getInstance see a fully built instance.
     */
    @Nullable
    public volatile T instance;

    public SingletonHolder(@NotNull Function1<? super A, ? extends T> function1) {
        Intrinsics.checkNotNullParameter(function1, "creator");
        this.creator = (Function1<A, T>) function1;
    }

    // Double-checked locking: the creator runs at most once.
    public T getInstance(A a) {
        T t = this.instance;
        if (t == null) {
            synchronized (this) {
                t = this.instance;
                if (t == null) {
                    // Once an instance is stored, later arguments are ignored; if the creator
                    // throws, nothing is stored and the next call retries.
                    t = this.creator.invoke(a);
                    this.instance = t;
                }
            }
        }
        return t;
    }
}
