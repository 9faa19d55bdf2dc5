/*
 * View binding for the dialog_ai_test layout. It inflates the layout, finds the two buttons and
 * the included info block by id, and wraps the block in a nested LayoutAiInfoBinding. inflate
 * always goes through bind, and bind either returns a fully populated binding or throws, so every
 * field is non-null once constructed.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.module.app.R;

/**
 * View binding of dialog_ai_test: the AI plug-in sheet with its two download buttons and the info block.
 */
public final class DialogAiTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aiPluginFromMarket;

  @NonNull
  public final Button aiPluginFromOrg;

  @NonNull
  public final LayoutAiInfoBinding layoutAiInfo;

  private DialogAiTestBinding(@NonNull LinearLayout rootView, @NonNull Button aiPluginFromMarket, @NonNull Button aiPluginFromOrg, @NonNull LayoutAiInfoBinding layoutAiInfo) {
    this.rootView = rootView;
    this.aiPluginFromMarket = aiPluginFromMarket;
    this.aiPluginFromOrg = aiPluginFromOrg;
    this.layoutAiInfo = layoutAiInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent supplies layout params, then added by hand;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ai_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so after a break id still names the missing view
    // and the message below can report it.
    missingId: {
      id = R.id.aiPluginFromMarket;
      Button aiPluginFromMarket = ViewBindings.findChildViewById(rootView, id);
      if (aiPluginFromMarket == null) {
        break missingId;
      }

      id = R.id.aiPluginFromOrg;
      Button aiPluginFromOrg = ViewBindings.findChildViewById(rootView, id);
      if (aiPluginFromOrg == null) {
        break missingId;
      }

      id = R.id.layoutAiInfo;
      View layoutAiInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiInfo == null) {
        break missingId;
      }
      // The root of the included layout is bound on its own, which gives access to the views
      // inside it.
      LayoutAiInfoBinding binding_layoutAiInfo = LayoutAiInfoBinding.bind(layoutAiInfo);

      // The cast assumes the root of the layout is a LinearLayout.
      return new DialogAiTestBinding((LinearLayout) rootView, aiPluginFromMarket, aiPluginFromOrg, binding_layoutAiInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
