/*
 * A navigation rail item view that uses the Material rail item layout and margin. When the parent
 * leaves the height unspecified, it takes the larger of its measured height and the spec size, so
 * the item fills the offered height.
 */
package app.core;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;


@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FillHeightItemView extends com.google.android.material.navigation.NavigationBarItemView {
  public FillHeightItemView(@NonNull Context context) {
    super(context);
  }

  @Override
  @LayoutRes
  public int getItemLayoutResId() {
    return com.google.android.material.R.layout.mtrl_navigation_rail_item;
  }

  @Override
  @DimenRes
  public int getItemDefaultMarginResId() {
    return com.google.android.material.R.dimen.mtrl_navigation_rail_margin;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // With an unspecified height, grow to at least the size given in the spec
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      // Under UNSPECIFIED the size is only a hint: measured 56 with hint 80 gives 80, and measured
      // 96 with hint 80 keeps 96. Width and its state flags stay as measured.
      int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
      int height = Math.max(getMeasuredHeight(), maxHeight);
      setMeasuredDimension(getMeasuredWidthAndState(), height);
    }
  }
}
