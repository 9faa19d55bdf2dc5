/*
 * Inflates activity_gdpr and resolves a description text, a button and a second text view into
 * typed fields on a ConstraintLayout root. inflate builds the tree, optionally attaches it and
 * then calls bind. bind looks up each id in a fixed order and throws at the first one missing, so
 * a returned object always has all three views set.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class GdprBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView quitText;

  public GdprBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descText,
      @NonNull Button nextButton, @NonNull TextView quitText) {
    this.rootView = rootView;
    this.descText = descText;
    this.nextButton = nextButton;
    this.quitText = quitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and is added to the parent only when attachToParent is true.
    // In that case a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GdprBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      // Lookups run in the order gdpr_desc, gdpr_next, gdpr_quit. If several are missing, only the
      // earliest of them is named in the exception.
      id = R.id.gdpr_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.gdpr_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.gdpr_quit;
      // gdpr_quit is bound as a TextView, so any TextView subclass, including a Button, satisfies
      // this lookup.
      TextView quitText = ViewBindings.findChildViewById(rootView, id);
      if (quitText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A root of another class throws
      // ClassCastException after all three lookups pass.
      return new GdprBinding((ConstraintLayout) rootView, descText, nextButton, quitText);
    }
    // getResourceName turns the id stored at the failing step into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
