/*
 * Runs a full-screen display test: it raises brightness to the maximum, then shows eight built-in
 * pattern screens one at a time in container, each made from drawables arranged in code, with a
 * caption taken from the color_bar_tips array. currentStep is the index of the next step to show:
 * initViews puts step 0 on screen and leaves it at 1, and each tap (finger-up, once the intro
 * overlay is gone and no caption fade is running) calls showNextStep. Every new step shows its
 * caption and starts a two-second timer that fades the caption out; the animating flag set during
 * that fade blocks taps until it ends. On first use an intro animation covers the first step.
 * onDestroy restores the brightness saved in onCreate, and tapping past the last step closes the
 * screen.
 */
package com.android.module.app.ui.testscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.module.app.R;

import java.util.ArrayList;

import app.core.BaseActivity3;
import app.core.IntroGuideState;
import app.core.KeyboardUtils;
import app.core.ScreenBrightness;

public class ColorBarActivity extends BaseActivity3 {
    public static final String TAG = "ColorBarActivity";
    /**
     * Captions indexed by step number. Loaded in onCreate before initViews reads tips[0].
     */
    public String[] tips;
    //儲存螢幕亮度
    public int savedBrightness = 0;
    //当前step下标
    public int currentStep = 0;
    //动画状态
    public boolean animating = false;
    /**
     * The eight step layouts in display order, rebuilt by initViews. Index 0 is shown immediately.
     */
    public ArrayList<LinearLayout>steps = new ArrayList<LinearLayout>();
    public TextView titleTip;
    public ImageView introAnim;
    /**
     * tipView holds the caption text; introView is the first-run overlay whose visibility gates
     * taps.
     */
    public View tipView, introView;
    public LinearLayout container;


    /**
     * Created in startIntroAnimation, so fadeOutTip works only after that call.
     */
    public AlphaAnimation fadeOut;
    /**
     * After 2000 ms onFinish fades the caption out; it never changes step, and the 1000 ms ticks
     * do nothing.
     */
    public CountDownTimer autoAdvanceTimer = new CountDownTimer(2000, 1000) {
        public void onTick(long millisUntilFinished) {
        }
        public void onFinish() {
            fadeOutTip();//autoplay
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, ColorBarActivity.class);
        context.startActivity(intent);
    }

/**
 * Replaces the visible step with steps[currentStep], then advances currentStep. With eight steps
 * and currentStep at 1 after initViews, taps show indices 1 through 7. At index 7, 7 + 1 >= 8, so
 * the caption is centred for the final screen. The next tap reaches steps.get(8), which throws,
 * and the catch closes the screen.
 */
public final void showNextStep(){
    try {
        // Removes the previous step, the container's first child. A failure here is ignored so the
        // new step is still added.
        if (null != this.container && this.container.getChildCount() > 0) {
            this.container.removeViewAt(0);
        }
    } catch (Exception e) {
    }
    try{
         if (currentStep+1 >= steps.size()){
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 equals RelativeLayout.TRUE, so this turns centring on.
            rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            tipView.setLayoutParams(rl);
        }
        this.container.addView(this.steps.get(currentStep));
        tipView.setVisibility(View.VISIBLE);
        titleTip.setText(tips[currentStep]);
        // Each step shown starts the timer that later fades its caption.
        autoAdvanceTimer.start();
    } catch (Exception e) {
        // Any failure, including an index past the last step or past the tips array, finishes the
        // activity.
        this.finish();
    }
    // The increment sits after the catch, so it also runs when showing the step failed.
    currentStep++;
}
    public final void fadeOutTip(){
        tipView.startAnimation(fadeOut);
    }

    /**
     * Stacks two equal-height full-width images. id_2 is added first, so it sits on top and id_1
     * below. -1 is MATCH_PARENT, and each step layout here draws with a software layer.
     */
    public final LinearLayout createTwoImageStep(int id_1, int id_2) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ImageView imageView_1 = new ImageView(this);
        imageView_1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        imageView_1.setBackgroundDrawable(getResources().getDrawable(id_1));
        ImageView imageView_2 = new ImageView(this);
        imageView_2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        imageView_2.setBackgroundDrawable(getResources().getDrawable(id_2));
        linearLayout.addView(imageView_2);
        linearLayout.addView(imageView_1);
        return linearLayout;
    }

    /**
     * Centres a 4:3 column between two black bars. On a 2400 x 1080 screen, normalWidth = 1080 * 4
     * / 3 = 1440 and each bar is (2400 - 1440) / 2 = 480 px.
     */
    public final LinearLayout createThreeImageStep(int id_1, int id_2, int id_3) {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int realHeight = outMetrics.heightPixels;
        int realWidth = outMetrics.widthPixels;
        int normalWidth = (realHeight * 4) / 3;
        int padding = (realWidth - normalWidth) / 2;

        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

        View view1 = new View(this);
        View view2 = new View(this);
        view1.setLayoutParams(new LinearLayout.LayoutParams(padding, -1));
        view1.setBackgroundColor(Color.BLACK);
        view2.setLayoutParams(new LinearLayout.LayoutParams(padding, -1));
        view2.setBackgroundColor(Color.BLACK);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(normalWidth, -1));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView1 = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        ImageView imageView3 = new ImageView(this);
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 3.0f));
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        imageView3.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 5.0f));
        imageView1.setBackgroundDrawable(getResources().getDrawable(id_1));
        imageView2.setBackgroundDrawable(getResources().getDrawable(id_2));
        imageView3.setBackgroundDrawable(getResources().getDrawable(id_3));
        // With a zero base height, the bands split the height by weight 5, 1 and 3 out of 9, added
        // top to bottom as id_3, id_2, id_1. At 1080 px tall that is 600, 120 and 360 px.
        linearLayout2.addView(imageView3);
        linearLayout2.addView(imageView2);
        linearLayout2.addView(imageView1);
        linearLayout1.addView(view1);
        linearLayout1.addView(linearLayout2);
        linearLayout1.addView(view2);
        return linearLayout1;
    }

    /**
     * Four full-width bands stacked from the top as id_4, id_3, id_2, id_1, with weights 90, 13,
     * 13 and 58 out of 174. At 1080 px tall that is about 559, 81, 81 and 360 px.
     */
    public final LinearLayout createFourImageStep(int id_1, int id_2, int id_3, int id_4) {
        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ImageView imageView1 = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        ImageView imageView3 = new ImageView(this);
        ImageView imageView4 = new ImageView(this);
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 58.0f));
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 13.0f));
        imageView3.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 13.0f));
        imageView4.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 90.0f));
        imageView1.setBackgroundDrawable(getResources().getDrawable(id_1));
        imageView2.setBackgroundDrawable(getResources().getDrawable(id_2));
        imageView3.setBackgroundDrawable(getResources().getDrawable(id_3));
        imageView4.setBackgroundDrawable(getResources().getDrawable(id_4));
        linearLayout1.addView(imageView4);
        linearLayout1.addView(imageView3);
        linearLayout1.addView(imageView2);
        linearLayout1.addView(imageView1);
        return linearLayout1;
    }

    /**
     * Needs tips loaded and the content view set, which onCreate does before calling it.
     */
    public final void initViews() {
        this.container = findViewById(R.id.container);
        this.tipView = findViewById(R.id.ttp);
        this.titleTip = tipView.findViewById(R.id.title_tip);
        this.introView = findViewById(R.id.intro);
        this.introAnim = findViewById(R.id.intro_anim);
        titleTip.setText(tips[currentStep]);
        // Clearing first keeps the list from growing if the views are set up again.
        this.steps.clear();
        this.steps.add(createTwoImageStep(R.drawable.step01_left, R.drawable.step01_right));
        this.steps.add(createTwoImageStep(R.drawable.step02_left, R.drawable.step02_right));
        this.steps.add(createSingleImageStep(R.drawable.step03_color, false));
        this.steps.add(createSingleImageStep(R.drawable.step04_color, false));
        this.steps.add(createSingleImageStep(R.drawable.step05_color, true));
        this.steps.add(createSingleImageStep(R.drawable.step06_color, true));
        this.steps.add(createThreeImageStep(R.drawable.step07_no1, R.drawable.step07_no2, R.drawable.step07_no3));
        this.steps.add(createFourImageStep(R.drawable.step08_no1, R.drawable.step08_no2, R.drawable.step08_no3, R.drawable.step08_no4));
        // Shows step 0 at once and leaves currentStep at 1, the index showNextStep uses next.
        this.container.addView(this.steps.get(currentStep++));
        // The close button goes through onBackPressed, so it ends the screen like the back key.
        this.findViewById(R.id.colorBarClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

/**
 * With full true the drawable covers the whole screen. Otherwise it fills a centred 4:3 column
 * between black bars, sized as in createThreeImageStep.
 */
public final LinearLayout createSingleImageStep(int bg, boolean full) {
    LinearLayout linearLayout1 = new LinearLayout(this);
    if (full) {
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        linearLayout1.setBackgroundDrawable(getResources().getDrawable(bg));
    } else {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int realHeight = outMetrics.heightPixels;
        int realWidth = outMetrics.widthPixels;
        int normalWidth = (realHeight * 4) / 3;
        int padding = (realWidth - normalWidth) / 2;
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(normalWidth, -1);
        View view1 = new View(this);
        View view2 = new View(this);
        view1.setLayoutParams(new LinearLayout.LayoutParams(padding, -1));
        view1.setBackgroundColor(Color.BLACK);
        view2.setLayoutParams(new LinearLayout.LayoutParams(padding, -1));
        view2.setBackgroundColor(Color.BLACK);
        LinearLayout mainScreenLayout = new LinearLayout(this);
        mainScreenLayout.setLayoutParams(layoutParams2);
        mainScreenLayout.setOrientation(LinearLayout.VERTICAL);
        mainScreenLayout.setBackgroundDrawable(getResources().getDrawable(bg));
        linearLayout1.addView(view1);
        linearLayout1.addView(mainScreenLayout);
        linearLayout1.addView(view2);
    }
    return linearLayout1;
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //存储亮度，避免被测试后亮度变化
        savedBrightness = ScreenBrightness.getSysScreenBrightness(this);
        //设置最大亮度
        ScreenBrightness.setScreenBrightness(this, 255);
        // The order matters: tips must be loaded before initViews reads tips[0], and
        // startIntroAnimation comes last because it uses the views and creates fadeOut.
        tips = getResources().getStringArray(R.array.color_bar_tips);
        setContentView(R.layout.activity_color_bar);
        initViews();
        startIntroAnimation();
    }

    @Override
    public void onDestroy() {
        // A saved value of -1 is skipped, leaving the brightness as it is.
        if (savedBrightness != -1) {
            ScreenBrightness.setScreenBrightness(this, savedBrightness);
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

    // Hides the soft keyboard for whichever view holds focus when the screen is paused.
    KeyboardUtils.hideSoftInput(getCurrentFocus());
}
    @Override
    public boolean isImmersiveMode() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //防止下一页被连点两次
        if(this.introView.getVisibility() != View.GONE){
            // While the intro overlay is visible, taps never advance the steps.
            return super.onTouchEvent(event);
        }
        // Only the finger-up of a tap advances, and not while the caption fade runs. The event is
        // passed to super in every case.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(!animating){
                showNextStep();
            }
        }
        return super.onTouchEvent(event);
    }

    public final void startIntroAnimation(){
        //实例化一个透明动画
        fadeOut = new AlphaAnimation(1.0f,0.0f);
        fadeOut.setDuration(500);//设置淡出淡入时间
        //淡出淡入事件
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Blocks onTouchEvent from advancing until the fade ends.
                animating = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The caption is hidden at the end because the animation does not keep its final
                // alpha, so without this it would reappear fully opaque.
                tipView.setVisibility(View.GONE);
                animating = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // On later runs the overlay is hidden at once and the caption shows tips[currentStep - 1],
        // the step already on screen (index 0 after initViews).
        if(IntroGuideState.isIntroShown(this)){
            this.introView.setVisibility(View.GONE);
            titleTip.setText(tips[currentStep - 1]);
        } else {
            // Six frames of 100 ms each, looping, for a 600 ms cycle.
            AnimationDrawable animationDrawable = new AnimationDrawable();
            Resources res = getResources();
            animationDrawable.addFrame(res.getDrawable(R.drawable.anim_1), 100);
            animationDrawable.addFrame(res.getDrawable(R.drawable.anim_2), 100);
            animationDrawable.addFrame(res.getDrawable(R.drawable.anim_3), 100);
            animationDrawable.addFrame(res.getDrawable(R.drawable.anim_4), 100);
            animationDrawable.addFrame(res.getDrawable(R.drawable.anim_5), 100);
            animationDrawable.addFrame(res.getDrawable(R.drawable.anim_6), 100);
            animationDrawable.setOneShot(false);

            this.introAnim.setBackgroundDrawable(animationDrawable);
            if (!animationDrawable.isRunning()) {
                // The intro is recorded as shown as soon as it starts, so later calls to
                // isIntroShown take the branch above.
                IntroGuideState.setIntroShown(this, true);
                animationDrawable.start();
            }
            // Tapping the animation only hides the overlay.
            this.introAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    introView.setVisibility(View.GONE);
                }
            });
            // Tapping elsewhere on the overlay also hides it and starts the caption fade without
            // waiting for the timer.
            this.introView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    introView.setVisibility(View.GONE);
                    fadeOutTip();
                }
            });
        }
    }
}
