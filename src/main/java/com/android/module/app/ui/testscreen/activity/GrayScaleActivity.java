/*
 * Runs a full-screen display test that steps through 26 full-screen images, one per tap, each
 * paired with a tip text. onCreate saves the system brightness and forces it to 255, and onDestroy
 * puts the saved value back. initViews builds every step layout up front and shows the first one;
 * setupIntro then either hides the intro guide or plays it, depending on IntroGuideState. Once the
 * guide is gone, each finger lift calls showNextStep, which swaps the image, shows the matching
 * tip and starts a two-second timer whose end fades the tip out. Taps are ignored while that fade
 * runs, and a tap past the last image closes the screen.
 */
package com.android.module.app.ui.testscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.module.app.R;

import java.util.ArrayList;

import app.core.BaseActivity3;
import app.core.IntroGuideState;
import app.core.KeyboardUtils;
import app.core.ScreenBrightness;

public class GrayScaleActivity extends BaseActivity3 {

    public static final String TAG = "GrayScaleActivity";
    /**
     * System brightness read in onCreate; onDestroy restores it unless it is -1.
     */
    public int savedBrightness = 0;
    public LinearLayout container;
    /**
     * Index of the next layout to show. initViews leaves it at 1 after showing layout 0, and
     * showNextStep shows layouts[step] with tipTexts[step] and then adds one.
     */
    public int step = 0;
    //操作提示布局
    public View tipLayout;
    //专门显示提示文字的TextView
    public TextView titleTip;
    //说明性动画
    public ImageView introAnim;

    public View intro;
    public String[] tipTexts;
    /**
     * True from the start to the end of the tip fade; onTouchEvent does not advance while it is
     * set, so a new step never cuts a fade short.
     */
    public boolean isAnimating = false;
    /**
     * Built in setupIntro; fades the tip from opaque to transparent over 500 ms, after which its
     * listener hides tipLayout.
     */
    public AlphaAnimation alphaAnimation;
    //用于显示bitmap的布局
    public ArrayList<LinearLayout> layouts = new ArrayList<>();
    /**
     * Counts down 2000 ms after each step is shown. It ticks every second, but only the finish
     * does anything, and that is to start the tip fade.
     */
    public CountDownTimer nextStepAutoRunner = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            startTipFade();
        }
    };

    /**
     * Builds 26 tip texts whose indexes line up with the 26 layouts built in initViews. Several
     * entries reuse one template with a different number formatted in, and the last one appends
     * the finished message on a new line because it goes with the final image.
     */
    public static String[] getTipTexts(@NonNull Resources res) {
        return new String[]{
                res.getString(R.string.grey_0),
                res.getString(R.string.grey_1_v, 8), res.getString(R.string.grey_1_l, 8),
                res.getString(R.string.grey_1_v, 16), res.getString(R.string.grey_1_l, 16),
                res.getString(R.string.grey_1_v, 32), res.getString(R.string.grey_1_l, 32),
                res.getString(R.string.grey_1_v, 64), res.getString(R.string.grey_1_l, 64),
                res.getString(R.string.grey_1_v, 256), res.getString(R.string.grey_1_l, 256),
                res.getString(R.string.grey_11_12, 1), res.getString(R.string.grey_11_12, 2),
                res.getString(R.string.grey_13), res.getString(R.string.grey_14), res.getString(R.string.grey_15),
                res.getString(R.string.grey_16),
                res.getString(R.string.grey_17_19, 16), res.getString(R.string.grey_17_19, 32), res.getString(R.string.grey_17_19, 256),
                res.getString(R.string.grey_20_22, 16), res.getString(R.string.grey_20_22, 32), res.getString(R.string.grey_20_22, 256),
                res.getString(R.string.grey_23_25, 16), res.getString(R.string.grey_23_25, 32), res.getString(R.string.grey_23_25, 256) + "\n" + res.getString(R.string.grey_scale_test_finished)
        };
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GrayScaleActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved before the override so that onDestroy can restore it.
        savedBrightness = ScreenBrightness.getSysScreenBrightness(this);
        // 255 is the top of the brightness range, so every image is judged at full brightness.
        ScreenBrightness.setScreenBrightness(this, 255);
        // The texts must exist before initViews, which reads tipTexts[step + 1].
        tipTexts = getTipTexts(getResources());
        setContentView(R.layout.activity_gray_scale);
        initViews();
        // Must follow initViews, because it uses intro, introAnim, titleTip and step, which are
        // all set there.
        setupIntro();
    }

    public final void initViews() {
        container =  findViewById(R.id.container);
        tipLayout =  findViewById(R.id.ttp);
        titleTip = tipLayout.findViewById(R.id.title_tip);
        intro = findViewById(R.id.intro);
        introAnim = findViewById(R.id.intro_anim);

        // step is still 0 here, so the first screen shows tipTexts[1]. setupIntro may set the text
        // again after step has become 1, which gives the same text.
        titleTip.setText(tipTexts[step + 1]);

        // Clears the list so that a second call does not double the steps.
        layouts.clear();
        layouts.add(createSplitImageStep(R.drawable.step_left1, R.drawable.step_right1));
        layouts.add(createSingleImageStep(R.drawable.step02));
        layouts.add(createSingleImageStep(R.drawable.step03));
        layouts.add(createSingleImageStep(R.drawable.step04));
        layouts.add(createSingleImageStep(R.drawable.step05));
        layouts.add(createSingleImageStep(R.drawable.step06));
        layouts.add(createSingleImageStep(R.drawable.step07));
        layouts.add(createSingleImageStep(R.drawable.step08));
        layouts.add(createSingleImageStep(R.drawable.step09));
        layouts.add(createSingleImageStep(R.drawable.step10));
        layouts.add(createSingleImageStep(R.drawable.step11));
        layouts.add(createSingleImageStep(R.drawable.pic_anjie1));
        layouts.add(createSingleImageStep(R.drawable.pic_anjie2));
        layouts.add(createSingleImageStep(R.drawable.pic_liangjie));
        layouts.add(createSplitImageStep(R.drawable.step15_left, R.drawable.step15_right));
        layouts.add(createSplitImageStep(R.drawable.step16_left, R.drawable.step16_right));
        layouts.add(createSplitImageStep(R.drawable.step17_left, R.drawable.step17_right));
        layouts.add(createSingleImageStep(R.drawable.step18));
        layouts.add(createSingleImageStep(R.drawable.step19));
        layouts.add(createSingleImageStep(R.drawable.red_gradient));
        layouts.add(createSingleImageStep(R.drawable.step21));
        layouts.add(createSingleImageStep(R.drawable.step22));
        layouts.add(createSingleImageStep(R.drawable.green_gradient));
        layouts.add(createSingleImageStep(R.drawable.step24));
        layouts.add(createSingleImageStep(R.drawable.step25));
        layouts.add(createSingleImageStep(R.drawable.blue_gradient));
        // Shows layout 0 and moves step to 1, so the first tap shows layout 1.
        container.addView(layouts.get(step++));
        findViewById(R.id.grayScaleClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a full-size step whose only content is the drawable set as background, so the image
     * is stretched to fill the container.
     */
    public final LinearLayout createSingleImageStep(int resId) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(pm);

        ll.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ll.setBackgroundDrawable(getResources().getDrawable(resId));

        return ll;
    }

    /**
     * Builds a step split into two equal halves. Both images use MATCH_PARENT height with weight 1
     * in a vertical layout, so each ends up at half the container height.
     */
    public final LinearLayout createSplitImageStep(int resId1, int resId2) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(pm);

        ll.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ImageView iv1 = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        iv1.setLayoutParams(params);
        iv1.setBackgroundDrawable(getResources().getDrawable(resId1));
        ImageView iv2 = new ImageView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        iv2.setLayoutParams(params2);
        iv2.setBackgroundDrawable(getResources().getDrawable(resId2));

        // resId2 is added first, so it fills the top half and resId1 fills the bottom half.
        ll.addView(iv2);
        ll.addView(iv1);

        return ll;
    }

    public final void setupIntro() {
        // The listener sets isAnimating for the length of the fade and hides tipLayout at its end.
        // Without the hide, the tip would snap back to full opacity once the animation finishes.
        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipLayout.setVisibility(View.GONE);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // On this path the guide is hidden at once. The tip stays visible until the first tap,
        // since no timer is started here.
        if (IntroGuideState.isIntroShown(this)) {
            intro.setVisibility(View.GONE);
            titleTip.setText(tipTexts[step]);
        } else {
            // Six frames of 100 ms each, looping every 600 ms until the guide is dismissed.
            final AnimationDrawable introAnimDrawable = new AnimationDrawable();
            final Resources resources = getResources();
            introAnimDrawable.addFrame(resources.getDrawable(R.drawable.anim_1), 100);
            introAnimDrawable.addFrame(resources.getDrawable(R.drawable.anim_2), 100);
            introAnimDrawable.addFrame(resources.getDrawable(R.drawable.anim_3), 100);
            introAnimDrawable.addFrame(resources.getDrawable(R.drawable.anim_4), 100);
            introAnimDrawable.addFrame(resources.getDrawable(R.drawable.anim_5), 100);
            introAnimDrawable.addFrame(resources.getDrawable(R.drawable.anim_6), 100);
            introAnimDrawable.setOneShot(false);
            introAnim.setBackgroundDrawable(introAnimDrawable);
            // The shown flag is saved as soon as the animation starts, so later launches take the
            // branch above even if this guide is never dismissed.
            if (!introAnimDrawable.isRunning()) {
                IntroGuideState.setIntroShown(this, true);
                introAnimDrawable.start();
            }

            // Tapping the animation only hides the guide and leaves the tip up, while tapping the
            // rest of the guide also starts the tip fade.
            introAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intro.setVisibility(View.GONE);
                }
            });
            intro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intro.setVisibility(View.GONE);
                    startTipFade();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // A value of -1 skips the restore and leaves the brightness that onCreate set.
        if (savedBrightness != -1) {
            ScreenBrightness.setScreenBrightness(GrayScaleActivity.this, savedBrightness);
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any soft keyboard held by the focused view when the screen is left.
        KeyboardUtils.hideSoftInput(getCurrentFocus());
    }

    /**
     * 触摸屏幕以切换步骤
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the guide is visible, taps go to the default handling and never advance a step.
        if (intro.getVisibility() != View.GONE) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            // Only the finger lift advances, so a single tap moves exactly one step.
            case MotionEvent.ACTION_UP:
                if (!isAnimating) {
                    showNextStep();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the shown step with layouts[step] and its tip, then restarts the timer that fades
     * the tip.
     */
    public final void showNextStep() {
        try {
            // Removes the current step. Any failure here is ignored so that the next step is still
            // tried.
            if (container != null && container.getChildCount() > 0) {
                container.removeViewAt(0);
            }
        } catch (Exception exception) {
        }

        try {
            // True on the last step, step 25 of 0..25, whose tip carries the finished message; the
            // tip is then centred. The -1 passed to addRule is RelativeLayout.TRUE.
            if ((step + 1) >= layouts.size()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                tipLayout.setLayoutParams(params);
            }
            // After the last step, step is 26, so get throws IndexOutOfBoundsException and the
            // catch below finishes the activity. This is how the test ends.
            container.addView(layouts.get(step));
            tipLayout.setVisibility(View.VISIBLE);
            titleTip.setText(tipTexts[step]);
            nextStepAutoRunner.start();
        } catch (Exception ex) {
            finish();
        }
        // Increments after showing, which keeps step pointing at the layout the next tap will
        // show.
        step++;
    }

    /**
     * Called when the timer ends and when the guide is tapped. The animation listener hides the
     * tip once the fade is done.
     */
    public final void startTipFade() {
        tipLayout.startAnimation(alphaAnimation);
    }

    /**
     * Answers the base class's full-screen query with true for this screen.
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }

}
