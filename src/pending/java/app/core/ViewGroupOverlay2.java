/*
 * Overlay for a ViewGroup host that adds and removes child views by passing them to the
 * overlayView inherited from ViewOverlayBase.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ViewGroupOverlay2 extends ViewOverlayBase implements GroupOverlay {
   public ViewGroupOverlay2(Context context, ViewGroup hostView, View requestingView) {
      super(context, hostView, requestingView);
   }

   public static ViewGroupOverlay2 get(ViewGroup group) {
      // Casts whatever ViewOverlayBase.obtain returns for the group, so that object must be a
      // ViewGroupOverlay2.
      return (ViewGroupOverlay2)ViewOverlayBase.obtain(group);
   }

   @Override
   public void add(@NonNull View view) {
      overlayView.addOverlay(view);
   }

   @Override
   public void remove(@NonNull View view) {
      overlayView.removeOverlay(view);
   }
}
