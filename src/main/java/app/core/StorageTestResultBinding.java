/*
 * Inflates or wraps the storage result layout and holds typed references to its score and
 * system-info text views. inflate builds the view tree and always hands its root to bind. bind
 * looks up each child by id and throws if any is absent, so a returned binding has every field
 * set. Callers keep the binding and write into scoreText and systemInfoText directly.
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
 * View binding of fragment_storage_test_result: the storage score and the system it was measured on.
 */
public final class StorageTestResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView systemInfoText;

  private StorageTestResultBinding(@NonNull LinearLayout rootView, @NonNull TextView scoreText, @NonNull TextView systemInfoText) {
    this.rootView = rootView;
    this.scoreText = scoreText;
    this.systemInfoText = systemInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's
    // attributes. Attaching happens in the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_storage_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageTestResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so after a break id names the first absent view
    // and the exception below reports it by resource name. For example, a layout without
    // storageTestSystemInfoText fails on that id even though the score text was found.
    missingId: {
      id = R.id.storageTestScoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.storageTestSystemInfoText;
      TextView systemInfoText = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoText == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout or this cast throws.
      return new StorageTestResultBinding((LinearLayout) rootView, scoreText, systemInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
