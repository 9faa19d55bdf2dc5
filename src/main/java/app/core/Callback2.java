package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class Callback2<S> {
    // No-op by default. Only onEvent must be implemented.
    public void onStart() {
    }

    public abstract void onEvent(@NonNull S backEvent);
}
