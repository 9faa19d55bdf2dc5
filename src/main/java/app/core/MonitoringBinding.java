package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.android.module.app.R;

/**
 * A view binding class for the layout `R.layout.activity_monitoring`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class MonitoringBinding implements ViewBinding {
  /**
   * The root layout of the activity.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * ViewPager holding the monitoring pages.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Constructor for the `MonitoringBinding`.
   *
   * @param rootLayout  The root layout of the activity layout.
   * @param viewPager   The ViewPager holding the monitoring pages.
   */
  public MonitoringBinding(@NonNull LinearLayout rootLayout,
                           @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the constructor's LinearLayout, typed narrower than View so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout `R.layout.activity_monitoring` and returns an instance
   * of the `MonitoringBinding`.
   *
   * @param inflater  The LayoutInflater to inflate the layout.
   * @return A new instance of `MonitoringBinding` with all required
   *     views initialized.
   */
  @NonNull
  public static MonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout `R.layout.activity_monitoring` with the specified parent
   * view and returns an instance of the `MonitoringBinding`.
   *
   * @param inflater         The LayoutInflater to inflate the layout.
   * @param parent           Optional parent view to which the layout will be attached.
   * @param attachToParent   If true, the layout will be attached to the parent view.
   * @return A new instance of `MonitoringBinding` with all required
   *     views initialized.
   */
  @NonNull
  public static MonitoringBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_monitoring, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the specified root view to create an instance of `MonitoringBinding`.
   *
   * @param rootView The root view of the activity layout.
   * @return A new instance of `MonitoringBinding` with all required
   *     views initialized.
   * @throws NullPointerException If any required view is missing in the layout.
   */
  @NonNull
  public static MonitoringBinding bind(@NonNull View rootView) {
    int id = R.id.monitoring_viewpager;
    ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
    // The error names the missing resource, so a renamed or removed pager ID fails at bind time.
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // A root that is not a LinearLayout fails with ClassCastException, after the pager check has
    // passed.
    return new MonitoringBinding((LinearLayout) rootView, viewPager);
  }
}
