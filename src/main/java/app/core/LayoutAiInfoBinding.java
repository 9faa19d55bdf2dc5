/*
 * Holds typed references to the three TextViews of layout_ai_info under a LinearLayout root.
 * inflate builds the view tree and passes it to bind. bind looks up each child by id and
 * constructs the binding only when all three are found. Otherwise it throws, naming the first id
 * it could not find.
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
 * View binding of layout_ai_info: the AI plug-in's version, permissions and privacy policy links, included
 * by dialog_ai_test.
 */
public final class LayoutAiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAiVersion;

  @NonNull
  public final TextView appPermissions;

  @NonNull
  public final TextView appPrivacyPolicy;

  private LayoutAiInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAiVersion, @NonNull TextView appPermissions, @NonNull TextView appPrivacyPolicy) {
    this.rootView = rootView;
    this.tvAiVersion = tvAiVersion;
    this.appPermissions = appPermissions;
    this.appPrivacyPolicy = appPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout params and the add is done
    // explicitly. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_ai_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id always holds the id being looked up, so after a break it names the missing view in the
      // exception.
      id = R.id.tvAiVersion;
      TextView tvAiVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAiVersion == null) {
        break missingId;
      }

      id = R.id.appPermissions;
      TextView appPermissions = ViewBindings.findChildViewById(rootView, id);
      if (appPermissions == null) {
        break missingId;
      }

      id = R.id.appPrivacyPolicy;
      TextView appPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (appPrivacyPolicy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException.
      return new LayoutAiInfoBinding((LinearLayout) rootView, tvAiVersion, appPermissions, appPrivacyPolicy);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
