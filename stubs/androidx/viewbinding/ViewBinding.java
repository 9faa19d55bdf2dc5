// Stand-in for androidx.viewbinding (not served): the binding classes' common type.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
