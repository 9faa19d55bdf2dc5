/*
 * Holds typed references to the views of fragment_storage_test_process: nine views found by id,
 * plus a nested binding for the low-storage warning row. inflate creates the layout and passes its
 * root to bind. bind looks up each required child by id and builds the binding only when all of
 * them are present; the first missing one ends the lookup with a NullPointerException that names
 * that resource.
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
 * View binding of fragment_storage_test_process: the score and speed of each storage test item.
 */
public final class StorageTestProcessBinding implements ViewBinding {
  /**
   * The inflated layout itself, whose top element must be a LinearLayout for bind to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceInfoLayout;

  @NonNull
  public final TextView deviceInfoText;

  @NonNull
  public final TextView seqReadScore;

  @NonNull
  public final TextView seqReadSpeed;

  @NonNull
  public final TextView seqWriteScore;

  @NonNull
  public final TextView seqWriteSpeed;

  @NonNull
  public final TextView randomAccessScore;

  @NonNull
  public final TextView randomReadSpeed;

  @NonNull
  public final TextView randomWriteSpeed;

  /**
   * Wraps the included warning row in its own binding, so its views are reached as
   * warningLowStorage's fields.
   */
  @NonNull
  public final ItemTestResultWarningLowStorageBinding warningLowStorage;

  private StorageTestProcessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout deviceInfoLayout, @NonNull TextView deviceInfoText, @NonNull TextView seqReadScore, @NonNull TextView seqReadSpeed, @NonNull TextView seqWriteScore, @NonNull TextView seqWriteSpeed, @NonNull TextView randomAccessScore, @NonNull TextView randomReadSpeed, @NonNull TextView randomWriteSpeed, @NonNull ItemTestResultWarningLowStorageBinding warningLowStorage) {
    this.rootView = rootView;
    this.deviceInfoLayout = deviceInfoLayout;
    this.deviceInfoText = deviceInfoText;
    this.seqReadScore = seqReadScore;
    this.seqReadSpeed = seqReadSpeed;
    this.seqWriteScore = seqWriteScore;
    this.seqWriteSpeed = seqWriteSpeed;
    this.randomAccessScore = randomAccessScore;
    this.randomReadSpeed = randomReadSpeed;
    this.randomWriteSpeed = randomWriteSpeed;
    this.warningLowStorage = warningLowStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageTestProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageTestProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned root is the inflated view itself; attaching
    // happens through addView below, when asked.
    View root = inflater.inflate(R.layout.fragment_storage_test_process, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageTestProcessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this block, and id then still holds the id that was missing,
    // which the code after the block reports.
    missingId: {
      // id is set before each lookup so that the error message can name the view that was not
      // found.
      id = R.id.storageTestDeviceInfoLayout;
      // findChildViewById searches the root's descendants for the id.
      LinearLayout deviceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoLayout == null) {
        break missingId;
      }

      id = R.id.storageTestDeviceInfoText;
      TextView deviceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoText == null) {
        break missingId;
      }

      id = R.id.storageTestSeqReadScore;
      TextView seqReadScore = ViewBindings.findChildViewById(rootView, id);
      if (seqReadScore == null) {
        break missingId;
      }

      id = R.id.storageTestSeqReadSpeed;
      TextView seqReadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seqReadSpeed == null) {
        break missingId;
      }

      id = R.id.storageTestSeqWriteScore;
      TextView seqWriteScore = ViewBindings.findChildViewById(rootView, id);
      if (seqWriteScore == null) {
        break missingId;
      }

      id = R.id.storageTestSeqWriteSpeed;
      TextView seqWriteSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seqWriteSpeed == null) {
        break missingId;
      }

      id = R.id.storageTestRandomAccessScore;
      TextView randomAccessScore = ViewBindings.findChildViewById(rootView, id);
      if (randomAccessScore == null) {
        break missingId;
      }

      id = R.id.storageTestRandomReadSpeed;
      TextView randomReadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (randomReadSpeed == null) {
        break missingId;
      }

      id = R.id.storageTestRandomWriteSpeed;
      TextView randomWriteSpeed = ViewBindings.findChildViewById(rootView, id);
      if (randomWriteSpeed == null) {
        break missingId;
      }

      id = R.id.storageTestWarningLowStorage;
      // Looked up as a plain View because it is the root of an included layout, then handed to
      // that layout's binding.
      View warningLowStorage = ViewBindings.findChildViewById(rootView, id);
      if (warningLowStorage == null) {
        break missingId;
      }
      // The nested bind checks the warning row's own children and throws in the same way if one is
      // missing.
      ItemTestResultWarningLowStorageBinding binding_warningLowStorage = ItemTestResultWarningLowStorageBinding.bind(warningLowStorage);

      // The root is cast to LinearLayout, so a layout with a different top element fails here with
      // ClassCastException.
      return new StorageTestProcessBinding((LinearLayout) rootView, deviceInfoLayout, deviceInfoText, seqReadScore, seqReadSpeed, seqWriteScore, seqWriteSpeed, randomAccessScore, randomReadSpeed, randomWriteSpeed, binding_warningLowStorage);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
