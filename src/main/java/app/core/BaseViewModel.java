/*
 * Base view model whose getSimpleName returns the runtime subclass's simple name, checked to be
 * non-null, for use as an identifier.
 */
package app.core;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends ViewModel {
    @NonNull2
    public String getSimpleName() {
        String simpleName = this.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        return simpleName;
    }
}
