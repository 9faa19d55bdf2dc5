/*
 * Scales each page up to 1 + |position| and sets its alpha to 1 − |position| within [−1, 1], and
 * to 0 outside that range. For example, position 0.5 gives scale 1.5 and alpha 0.5.
 */
package app.core;

import android.view.View;

public class ZoomOutPageTransformer implements androidx.viewpager.widget.ViewPager.PageTransformer {


    @Override
    public void transformPage(View view, float position) {
        float scaleFactor = 1.0f + Math.abs(position);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        float alpha = (position < -1f || position > 1f) ? 0f : (1f - (scaleFactor - 1f));
        view.setAlpha(alpha);
        if (position == -1f) {
            view.setTranslationX(view.getWidth() * -1);
        } else {
            view.setTranslationX(0f);
        }
    }

}
