/*
 * Drives the stress test progress screen. The hosting context must implement Listener, which
 * receives start clicks, settings menu taps and size changes of the ad container. onCreate sets up
 * the number format and the options menu, and onViewCreated wires the views. The host then calls
 * resetProgress, repeated updateProgress calls and finally showCompleted to move between the
 * running and finished layouts. The settings menu entry follows which of the two progress groups
 * is shown, and setContent swaps a single view into the ad container.
 */
package com.android.module.app.ui.teststress.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.app.ui.teststress.model.StressTestSpec;
import com.antutu.benchmark.auto.R;

import java.text.DecimalFormat;

import app.core.StressTestUtil;
import app.core.BaseBindingFragment;
import app.core.StressTestProgressBinding;

/**
 * 压力测试的进度
 */
public class FragmentStressTestProgress extends BaseBindingFragment<StressTestProgressBinding> implements View.OnClickListener, View.OnLayoutChangeListener {
    public static final Class<?> TAG = FragmentStressTestProgress.class;

    /**
     * Set in onAttach from the host context; the click, menu and layout callbacks all report
     * through it.
     */
    public Listener listener;
    /**
     * Last ad container size reported to the listener; lastHeight is updated only together with a
     * width change.
     */
    public int lastWidth;
    public int lastHeight;
    /**
     * Created in onCreate; "#.#" keeps at most one decimal and drops a trailing zero, so 42.0
     * shows as 42 and 42.5 as 42.5.
     */
    public DecimalFormat decimalFormat;
    /**
     * Normal indicator colors, read from the temperature indicator in initViews before any update
     * replaces them; both battery indicators return to these when their values are back in range.
     */
    public int[] indicatorColors;
    /**
     * Single red color used for low battery or high temperature.
     */
    public int[] highlightColors;

    public static FragmentStressTestProgress newInstance() {
        Bundle args = new Bundle();
        FragmentStressTestProgress fragment = new FragmentStressTestProgress();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public StressTestProgressBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return StressTestProgressBinding.inflate(inflater, container, false);
    }

    /**
     * Throws a ClassCastException naming the context when the host does not implement Listener, so
     * a wrong host fails at attach time rather than on the first click.
     */
    public final void attachListener(@NonNull Context context) {
        try {
            this.listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    public final void initState(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        this.decimalFormat = new DecimalFormat("#.#");
    }

    /**
     * Runs from onViewCreated, so the layout's indicator colors are captured here before
     * updateProgress first overwrites them.
     */
    public final void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getBinding() == null) return;

        this.indicatorColors = getBinding().batteryTempProgress.getIndicatorColor();
        this.highlightColors = new int[]{Color.RED};

        getBinding().startTestButton.setOnClickListener(this);
        getBinding().adContainer.addOnLayoutChangeListener(this);
        // Shows the end condition of the currently configured test as the description text.
        setFinishCondition(StressTestUtil.getTestAvailable(mContext));
    }

    public void clearContent() {
        if (getBinding() == null) return;

        getBinding().adContainer.setVisibility(View.GONE);
        getBinding().adContainer.removeAllViews();
    }

    /**
     * Puts the screen in its running state: the wave starts, the running group is shown and the
     * completed group hidden, and the texts and test bar are cleared without animation. Expects
     * the binding to exist.
     */
    public void resetProgress() {
        getBinding().waveView.startWave(0.8f);
        getBinding().progressGroup1.setVisibility(View.VISIBLE);
        getBinding().progressGroup2.setVisibility(View.GONE);
        getBinding().progressText.setText(null);
        getBinding().progressNameText.setText(null);
        getBinding().testProgress.setProgressCompat(0, false);
        getBinding().progressHintText.setText(null);
    }

    /**
     * A negative testProgressValue switches the test bar to indeterminate mode; zero or more
     * leaves indeterminate mode if needed and animates to that value. For example a battery
     * percent of 19.6 shows as 19.6% with the bar at 20, but the bar is red because the color test
     * uses the unrounded value.
     */
    public void updateProgress(@NonNull String stateText,
                               @NonNull String benchStateText,
                               int testProgressValue,
                               @NonNull String testHintText,
                               float batteryPercent,
                               float batteryTemperature) {
        getBinding().progressText.setText(stateText);
        getBinding().progressNameText.setText(benchStateText);
        if (testProgressValue >= 0) {
            // The bar is hidden while its mode is switched and then shown again.
            if (getBinding().testProgress.isIndeterminate()) {
                getBinding().testProgress.setVisibility(View.INVISIBLE);
                getBinding().testProgress.setIndeterminate(false);
                getBinding().testProgress.setVisibility(View.VISIBLE);
            }
            getBinding().testProgress.setProgressCompat(testProgressValue, true);
        } else if (!getBinding().testProgress.isIndeterminate()) {
            getBinding().testProgress.setVisibility(View.INVISIBLE);
            getBinding().testProgress.setIndeterminate(true);
            getBinding().testProgress.setVisibility(View.VISIBLE);
        }
        getBinding().progressHintText.setText(testHintText);

        getBinding().titleText.setText(getString(R.string.unit_percent_with_string, decimalFormat.format(batteryPercent)));
        getBinding().batteryPercentProgress.setProgressCompat(Math.round(batteryPercent), true);
        // Red below 20 percent, normal colors from 20 up.
        int[] batIndColor = batteryPercent >= 20 ? indicatorColors : highlightColors;
        getBinding().batteryPercentProgress.setIndicatorColor(batIndColor);

        getBinding().batteryTempText.setText(getString(R.string.unit_celsius_with_string, decimalFormat.format(batteryTemperature)));
        // Scaled against a 70 degree maximum
        getBinding().batteryTempProgress.setProgressCompat((int) (batteryTemperature * 100f / 70f), true);
        // Red from 40 degrees up; for example 42.5 degrees puts the bar above at (int) (4250 / 70)
        // = 60 and colors it red.
        int[] tempIndColor = batteryTemperature < 40 ? indicatorColors : highlightColors;
        getBinding().batteryTempProgress.setIndicatorColor(tempIndColor);
    }

    /**
     * Reads the end text from the given availability's finish condition, using the description
     * view's context for resources.
     */
    public void setFinishCondition(StressTestSpec.TestAvailable testAvailable) {
        getBinding().testDescriptionText.setText(testAvailable.getFinishCondition().getEndText(getBinding().testDescriptionText.getContext()));
    }

    /**
     * Empties and hides the container first, so at most one view is ever shown; a null view leaves
     * the container empty and hidden.
     */
    public void setContent(@Nullable View adView) {
        clearContent();
        if (adView != null && getBinding() != null) {
            getBinding().adContainer.addView(adView);
            getBinding().adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the screen in its finished state, the reverse of resetProgress: the wave stops, the
     * completed group is shown and the running texts and bar are cleared. The settings entry hides
     * at the next menu preparation because the running group is gone.
     */
    public void showCompleted() {
        getBinding().waveView.stopWave();
        getBinding().progressGroup1.setVisibility(View.GONE);
        getBinding().progressGroup2.setVisibility(View.VISIBLE);
        getBinding().progressText.setText(null);
        getBinding().progressNameText.setText(null);
        getBinding().testProgress.setProgressCompat(0, false);
        getBinding().progressHintText.setText(null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    @Override
    public void onClick(View v) {
        if (getBinding() == null) return;
        // Only the start button is handled; the listener decides how a test starts.
        if (getBinding().startTestButton.getId() == v.getId()) {
            listener.onStartTest();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(com.android.module.app.R.menu.menu_fragment_stress_test_progress, menu);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        StressTestUtil.log(TAG.getSimpleName() +
                        ".onHiddenChanged(pHidden: %s) Called\nisResumed: %s, isVisible: %s, isHidden: %s",
                hidden,
                isResumed(),
                isVisible(),
                isHidden()
        );
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        if (getBinding() == null) return;
        if (getBinding().adContainer.getId() == v.getId()) {
            final int width = right - left;
            final int height = bottom - top;
            // Reports only when the width changes to a positive value; a height change alone is
            // not reported. For example a layout going from 0 to 1080 wide reports once, and a
            // second layout at 1080 wide does not.
            if (lastWidth != width && width > 0) {
                lastWidth = width;
                lastHeight = height;
                listener.onLayoutSizeChanged(width, height);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (com.android.module.app.R.id.action_stress_test_settings == item.getItemId()) {
            listener.onSettingsClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        StressTestUtil.log(TAG.getSimpleName() +
                        ".onPause() Called\nisResumed: %s, isVisible: %s, isHidden: %s",
                isResumed(),
                isVisible(),
                isHidden()
        );
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem item = menu.findItem(com.android.module.app.R.id.action_stress_test_settings);
        // The settings entry is visible only while the running group is shown, that is after
        // resetProgress and before showCompleted.
        item.setVisible(getBinding().progressGroup1.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        StressTestUtil.log(TAG.getSimpleName() +
                        ".onResume() Called\nisResumed: %s, isVisible: %s, isHidden: %s",
                isResumed(),
                isVisible(),
                isHidden()
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    /**
     * Callbacks the hosting context must implement; attachListener enforces this at attach time.
     */
    public interface Listener {
        void onStartTest();
        void onSettingsClick();
        void onLayoutSizeChanged(int width, int height);
    }
}
