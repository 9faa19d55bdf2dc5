/*
 * Gives typed access to the three text views of the 3D plug-in's layout. Callers either inflate
 * the layout here or hand an already inflated view to bind. Both paths end in bind, which looks up
 * every required child by id and builds the binding only when all of them are present. The fields
 * are final and set once, so a binding always holds the same views as its root.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.module.app.R;

/**
 * View binding of gpu_layout: the 3D plug-in's version, privacy policy and permissions links, included by
 * dialog_gpu_test_plugin.
 */
public final class GpuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView appPrivacyPolicy;

  @NonNull
  public final TextView appPermissions;

  private GpuLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView versionText, @NonNull TextView appPrivacyPolicy, @NonNull TextView appPermissions) {
    this.rootView = rootView;
    this.versionText = versionText;
    this.appPrivacyPolicy = appPrivacyPolicy;
    this.appPermissions = appPermissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false lets the parent supply layout
    // params. The view is added afterwards only when asked, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.gpu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpuLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this labeled block early skips the constructor and falls through to the error below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.appPrivacyPolicy;
      TextView appPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (appPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.appPermissions;
      TextView appPermissions = ViewBindings.findChildViewById(rootView, id);
      if (appPermissions == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root fails this cast with a ClassCastException.
      return new GpuLayoutBinding((LinearLayout) rootView, versionText, appPrivacyPolicy, appPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
