/*
 * Binds the dialog_gpu_lite_test_plugin layout: it looks up the two plug-in buttons and the
 * included gpuLayout by id and wraps the latter in a GpuLiteLayoutBinding. The constructor runs
 * only inside bind, after every required view has been found, so a returned binding never holds a
 * null field.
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
 * View binding of dialog_gpu_lite_test_plugin: the 3D lite plug-in sheet with its two download buttons and
 * the version and links block.
 */
public final class DialogGpuLiteTestPluginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gpuLitePluginFromMarket;

  @NonNull
  public final Button gpuLitePluginFromOrg;

  @NonNull
  public final GpuLiteLayoutBinding gpuLayout;

  private DialogGpuLiteTestPluginBinding(@NonNull LinearLayout rootView, @NonNull Button gpuLitePluginFromMarket, @NonNull Button gpuLitePluginFromOrg, @NonNull GpuLiteLayoutBinding gpuLayout) {
    this.rootView = rootView;
    this.gpuLitePluginFromMarket = gpuLitePluginFromMarket;
    this.gpuLitePluginFromOrg = gpuLitePluginFromOrg;
    this.gpuLayout = gpuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpuLiteTestPluginBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent, so nothing is attached; the caller adds getRoot() where
    // it wants it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGpuLiteTestPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the params come from the parent but the next
    // step adds the view; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_gpu_lite_test_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpuLiteTestPluginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out of this labeled block, skips the constructor and falls through to
    // the exception, with id still holding the last id tried.
    missingId: {
      id = R.id.gpuLitePluginFromMarket;
      Button gpuLitePluginFromMarket = ViewBindings.findChildViewById(rootView, id);
      if (gpuLitePluginFromMarket == null) {
        break missingId;
      }

      id = R.id.gpuLitePluginFromOrg;
      Button gpuLitePluginFromOrg = ViewBindings.findChildViewById(rootView, id);
      if (gpuLitePluginFromOrg == null) {
        break missingId;
      }

      id = R.id.gpuLayout;
      View gpuLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpuLayout == null) {
        break missingId;
      }
      // The view found is the root of the included layout, so it is stored as its own binding
      // rather than as a raw view.
      GpuLiteLayoutBinding binding_gpuLayout = GpuLiteLayoutBinding.bind(gpuLayout);

      return new DialogGpuLiteTestPluginBinding((LinearLayout) rootView, gpuLitePluginFromMarket, gpuLitePluginFromOrg, binding_gpuLayout);
    }
    // getResourceName turns the numeric id into a readable package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
