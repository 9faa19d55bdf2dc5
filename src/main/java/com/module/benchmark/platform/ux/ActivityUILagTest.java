/*
 * Runs a scripted scrolling benchmark over a list of cards read from a JSON asset, then turns the
 * recorded frame timing into one score. The activity builds the list in onCreate and, from
 * onResume on, records one FrameInfo per Choreographer frame. Four delayed smooth scrolls are
 * chained through a countdown in the scroll listener: to the middle, to the end, back to the
 * middle and back to the top. The idle state after the last scroll computes a score from
 * frame-interval jitter, average frame rate and screen area, reports it and returns it in the
 * result intent. Pausing before that cancels the run with a zero report. The nested adapter items
 * add extra image views on every bind, and a nested Gson factory picks each JSON element's
 * subclass from its "type" field.
 */
package com.module.benchmark.platform.ux;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.core.BaseActivity;
import app.core.CardItemBinding;
import app.core.CardProgressBinding;
import app.core.DebugLog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.DisplayUtil2;
import com.bumptech.glide.Glide;
import app.core.ItemCardBinding;
import app.core.ListItemBinding2;
import app.core.PodcastItemBinding;
import app.core.R;
import app.core.ResourceReleaser;
import app.core.ResultReporter;
import app.core.TimerKt;
import app.core.TopicItemBinding;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Acts as its own Choreographer frame callback and as the listener of both avatar animators, so
 * frame recording and the overlay animation both call back into this instance. Every use of
 * getBinding() below is null-checked before views are touched.
 */
public class ActivityUILagTest extends BaseActivity<ListItemBinding2> implements Choreographer.FrameCallback, Animator.AnimatorListener {

    public static final String LOG_TAG = "ActivityUILagTest";
    /**
     * Snowflakes are placed in groups of this size, and each group shares one random position in
     * buildSnowflakes.
     */
    public static final int SNOWFLAKE_VIEW_MAX_COUNT_PER_GROUP = 5;
    /**
     * The last list item gets this many snowflakes; loadJsonItems scales each item's count
     * linearly with its position up to this value.
     */
    public static final int SNOWFLAKE_VIEW_MAX_COUNT = 100;
    /**
     * The last list item gets this many avatars per avatar layout, scaled by position in the same
     * way as snowflakes.
     */
    public static final int AVATAR_VIEW_MAX_COUNT = 100;
    /**
     * Number of avatars stacked at each horizontal position in buildAvatarStack.
     */
    public static final int AVATAR_VIEW_MAX_COUNT_PER_GROUP = 5;
    public static final Class<?> ACTIVITY_CLASS = ActivityUILagTest.class;
    /**
     * One second in nanoseconds (1,000,000,000), used to turn vsync timestamps into seconds and
     * refresh rates into frame periods.
     */
    public static final long NANOS_PER_SECOND = TimeUnit.SECONDS.toNanos(1);
    /**
     * One millisecond in nanoseconds (1,000,000); intervals are divided by it so the standard
     * deviation comes out in milliseconds.
     */
    public static final long NANOS_PER_MILLISECOND = TimeUnit.MILLISECONDS.toNanos(1);
    public static final long NANOS_PER_MICROSECOND = TimeUnit.MICROSECONDS.toNanos(1);
    /**
     * Filled by doFrame once per frame from resume on, and pruned in place by
     * extractFrameIntervals before the score is computed.
     */
    public List<FrameInfo> frameInfos;
    /**
     * Screen width times height in megapixels, e.g. 1080 × 2340 gives 2.5272; finishWithScore
     * multiplies the score by it.
     */
    public double screenResolutionScale;
    public long lastFrameTimeNanos;
    public long firstFrameTimeNanos;
    public ItemAdapter adapter;
    /**
     * Moves the avatar image from a quarter of the usable height below its rest position to a
     * quarter above it, while the list scrolls down.
     */
    public ObjectAnimator downAnimator;
    public ObjectAnimator upAnimator;
    /**
     * Countdown of the remaining scroll phases. setupList sets it to 4, and each transition to
     * SCROLL_STATE_IDLE lowers it by one.
     */
    public int scrollStep;

    @NonNull
    public static String parseRawScore(@Nullable Intent data) {
        String result;
        if (data == null || !data.hasExtra("RawScore")) {
            result = "Test Canceled";
        } else {
            double rawScore = data.getDoubleExtra("RawScore", 0);
            result = String.valueOf(rawScore);
        }
        return result;
    }

    /**
     * Lets a caller launch this benchmark through the Activity Result API and get the score back
     * as a string.
     */
    public static class ScoreResultContract extends ActivityResultContract<String, String> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String category) {
            // The launch intent is the plain explicit intent from createIntent2; the input string
            // is not put into it.
            return ActivityUILagTest.createIntent2(context);
        }

        @NonNull
        @Override
        public String parseResult(int resultCode, @Nullable Intent data) {
            String result;
            // RESULT_CANCELED wins even though cancelTest attaches RawScore 0, so a canceled run
            // yields "Test Canceled" and not "0.0".
            if (resultCode == RESULT_CANCELED) {
                result = "Test Canceled";
            } else {
                result = ActivityUILagTest.parseRawScore(data);
            }
            return result;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the stopTimer call in onDestroy, which uses the same arguments.
        TimerKt.startTimer(20, 1, "");
        setupList(savedInstanceState);
        DebugLog.formatInfo(LOG_TAG,
                "Brand: %s, Model: %s, ScreenResolution: %s, mScreenResolutionScale = %.2f",
                Build.BRAND,
                Build.MODEL,
                DisplayUtil2.getScreenResolutionText(this),
                screenResolutionScale);
        DebugLog.formatInfo(LOG_TAG,
                "SNOWFLAKE_VIEW_MAX_COUNT = %d, SNOWFLAKE_VIEW_MAX_COUNT_PER_GROUP = %d, AVATAR_VIEW_MAX_COUNT = %d, AVATAR_VIEW_MAX_COUNT_PER_GROUP = %d",
                SNOWFLAKE_VIEW_MAX_COUNT,
                SNOWFLAKE_VIEW_MAX_COUNT_PER_GROUP,
                SNOWFLAKE_VIEW_MAX_COUNT,
                SNOWFLAKE_VIEW_MAX_COUNT_PER_GROUP);
        // First scroll phase, which reaches the middle item after a 2 s delay. The next three
        // phases are chained from the scroll listener set up in setupList.
        scheduleMiddleScroll();
    }

    @Override
    public void onDestroy() {
        // Resources are released and the timer stopped before the base class tears down the
        // activity.
        releaseResources();
        TimerKt.stopTimer(20, 1, "");
        super.onDestroy();
    }

    @NonNull
    @Override
    public ListItemBinding2 inflateBinding() {
        return ListItemBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void onPause() {
        // Any pause ends the run as canceled, including leaving the screen mid-scroll. After
        // finishWithScore has called finish(), isFinishing is true, so cancelTest only removes the
        // frame callback and stops scrolling.
        cancelTest();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Frame recording starts here, after onCreate has built the list. The callback stays
        // posted until cancelTest removes it during onPause.
        registerFrameCallback();
    }

    public final void registerFrameCallback() {
        // postFrameCallback fires once, on the next frame; doFrame posts itself again to keep
        // recording.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Stores the vsync timestamp Choreographer hands in, the System.nanoTime at which the
        // callback actually ran, and the refresh rate. The rate is queried on every frame, so a
        // rate change mid-run moves the per-frame threshold in extractFrameIntervals.
        frameInfos.add(new FrameInfo(frameTimeNanos, System.nanoTime(), getRefreshRate(this)));
        // Posting again on every frame requests the next frame, so frameInfos keeps growing until
        // removeFrameCallback in cancelTest.
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * Falls back to 60 if the display query throws, and never returns less than 60: a reported 50
     * Hz becomes 60, while 90 Hz or 120 Hz is kept.
     */
    public static float getRefreshRate(@NonNull Activity activity) {
        float refreshRate = 60f;
        try {
            refreshRate = activity.getWindowManager().getDefaultDisplay().getRefreshRate();
        } catch (Exception ignored) {
        }
        if (refreshRate < 60) {
            refreshRate = 60;
        }
        return refreshRate;
    }

    public final void releaseResources() {
        ResourceReleaser.release(this);
    }

    public final void cancelTest() {
        // Removing the callback first stops frameInfos from growing; stopScroll then halts any
        // smooth scroll in progress.
        Choreographer.getInstance().removeFrameCallback(this);
        if (getBinding() != null) {
            getBinding().recyclerView.stopScroll();
        }
        // The isFinishing guard keeps a run that already finished with a score from getting a
        // cancel result and a second report.
        if (!this.isFinishing()) {
            // RawScore 0 is attached here, but ScoreResultContract turns RESULT_CANCELED into
            // "Test Canceled" before reading it.
            Intent data = createResultIntent(0);
            setResult(RESULT_CANCELED, data);
            // Reports under the same ".ux_list" key as finishWithScore, with both numeric values
            // 0.0.
            ResultReporter.report(this,
                    getPackageName(),
                    ".ux_list",
                    1,
                    0.0,
                    0.0
            );
            this.finish();
        }
    }

    @NonNull
    public static Intent createIntent2(@NonNull Context context) {
        // ACTIVITY_CLASS is this class, so the result is an explicit intent for this activity with
        // no extras.
        return new Intent(context, ACTIVITY_CLASS);
    }

    @NonNull
    public static Intent createResultIntent(double rawScore) {
        // The key "RawScore" must match the key that parseRawScore checks and reads.
        return new Intent().putExtra("RawScore", rawScore);
    }

    public final void setupList(@Nullable Bundle savedInstanceState) {
        // For example, a 1080 × 2340 screen gives 2,527,200 / 1,000,000 = 2.5272.
        screenResolutionScale = DisplayUtil2.getScreenWidth(this) * DisplayUtil2.getScreenHeight(this) / 1_000_000f;
        lastFrameTimeNanos = -1;
        firstFrameTimeNanos = -1;
        // Presizes the list for about 25 seconds of frames, e.g. 1,500 entries at 60 Hz. An
        // ArrayList still grows past this if the run takes longer.
        frameInfos = new ArrayList<>((int) getRefreshRate(this) * 25);

        // Four phases remain once the initial middle scroll settles. Each idle transition lowers
        // the value first, so 3, 2, 1 and 0 pick the next action.
        scrollStep = 4;
        // Passes this activity to FlexibleAdapter as its listeners object.
        adapter = new ItemAdapter(loadJsonItems(), this);
        // Configures FlexibleAdapter: items start expanded, sticky headers and auto-collapse are
        // off, and item animations use the accelerate-decelerate interpolator in both scroll
        // directions.
        adapter.expandItemsAtStartUp()
                .setStickyHeaders(false)
                .setAutoCollapseOnExpand(false)
                .setOnlyEntryAnimation(true)
                .setAnimationOnForwardScrolling(true)
                .setAnimationOnReverseScrolling(true)
                .setAnimationInterpolator(new AccelerateDecelerateInterpolator());

        if (getBinding() != null) {
            // The image stays hidden between animations; onAnimationStart shows it, and
            // onAnimationEnd or onAnimationCancel hide it again.
            getBinding().avatarImage.setVisibility(View.GONE);
            int usableHeight = DisplayUtil2.getUsableHeight(this);
            // For example, a usable height of 2,000 px gives a translation from +500 to −500 px,
            // so the image moves up the screen during a downward scroll.
            downAnimator = ObjectAnimator.ofFloat(getBinding().avatarImage, "TranslationY",
                    usableHeight * 0.25f, usableHeight * -0.25f);
            // Mirror of downAnimator, from −25% to +25% of the usable height, used during the
            // upward scrolls.
            upAnimator = ObjectAnimator.ofFloat(getBinding().avatarImage, "TranslationY",
                    usableHeight * -0.25f, usableHeight * 0.25f);
            // Both animators run for 500 ms and speed up as they go; the activity listens to both
            // and toggles the target's visibility.
            downAnimator.setDuration(500).setInterpolator(new AccelerateInterpolator());
            downAnimator.addListener(this);
            upAnimator.setDuration(500).setInterpolator(new AccelerateInterpolator());
            upAnimator.addListener(this);

            getBinding().recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            getBinding().recyclerView.setAdapter(adapter);
            // MODE_SPACING gives each card the margins computed in
            // SpacingDecoration.applySpacingOffsets.
            getBinding().recyclerView.addItemDecoration(new ItemAdapter.SpacingDecoration(this, ItemAdapter.SpacingDecoration.MODE_SPACING));
            // With no cache of off-screen holders, every item that scrolls back into view is bound
            // again. Each bind repeats its view building and image loading.
            getBinding().recyclerView.setItemViewCacheSize(0);
            getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Only transitions into idle count, so each smooth scroll moves the countdown
                    // once, when it settles. Any other scroll that comes to rest, such as a fling
                    // by the user, also counts.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollStep--;
                        if (scrollStep == 3) {
                            // Example with 21 items: the phases reach item 10 (from onCreate),
                            // then 20, then 10, then 0, and the idle after the fourth scroll
                            // computes the score.
                            scheduleDownScroll(recyclerView.getAdapter().getItemCount() - 1);
                        } else if (scrollStep == 2) {
                            // Integer division picks the middle, e.g. 20 items give index 19 / 2 =
                            // 9.
                            scheduleUpScroll((recyclerView.getAdapter().getItemCount() - 1) / 2);
                        } else if (scrollStep == 1) {
                            scheduleUpScroll(0);
                        } else if (scrollStep == 0) {
                            // The fourth idle transition ends the run; finishWithScore calls
                            // finish(), so the later onPause does not cancel.
                            finishWithScore();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    //The RecyclerView has been scrolled (X or Y direction).
                }
            });
        }
    }

    public final void scheduleMiddleScroll() {
        // Integer division: 21 items give index 10. An empty adapter gives (0 − 1) / 2 = 0,
        // because Java division truncates toward zero.
        scheduleDownScroll((adapter.getItemCount() - 1) / 2);
    }

    public final void scheduleDownScroll(int position) {
        if (getBinding() != null) {
            // Runs 2,000 ms later on the UI thread. It is used for the first two phases (middle
            // and end); scheduleUpScroll waits 500 ms instead.
            getBinding().recyclerView.postDelayed(() -> startDownAnimationAndScroll(position), 2000);
        }
    }

    public final void scheduleUpScroll(int position) {
        if (getBinding() != null) {
            // The shorter 500 ms delay applies to the two upward phases that follow the downward
            // scroll to the end.
            getBinding().recyclerView.postDelayed(() -> startUpAnimationAndScroll(position), 500);
        }
    }

    private void startDownAnimationAndScroll(int position) {
        // The overlay animation and the smooth scroll start in the same UI-thread message, so both
        // run over the same frames.
        downAnimator.start();
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(position);
        }
    }

    private void startUpAnimationAndScroll(int position) {
        // Same pairing as startDownAnimationAndScroll, but with upAnimator moving the image the
        // other way.
        upAnimator.start();
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(position);
        }
    }

    public final List<AbstractFlexibleItem> loadJsonItems() {
        // Registers the five JsonItem subclasses under their simple class names. Each object in
        // the asset must therefore carry a "type" of "Notice", "Topic", "Survey", "PK" or
        // "Podcast", and that field is removed before the subclass fields are read.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(RuntimeTypeAdapterFactory
                .ofDefault(ActivityUILagTest.JsonItem.class)
                .registerSubtypeBySimpleName(ActivityUILagTest.JsonItem.Notice.class)
                .registerSubtypeBySimpleName(ActivityUILagTest.JsonItem.Topic.class)
                .registerSubtypeBySimpleName(ActivityUILagTest.JsonItem.Survey.class)
                .registerSubtypeBySimpleName(ActivityUILagTest.JsonItem.PK.class)
                .registerSubtypeBySimpleName(ActivityUILagTest.JsonItem.Podcast.class)).create();
        List<ActivityUILagTest.JsonItem> jsonItemArray;
        // Only an IOException from opening or reading the asset is caught, and it gives an empty
        // list. Gson's own runtime exceptions propagate to the caller.
        try (InputStream is = getAssets().open(getString(R.string.JSON_FILE_NAME));
             InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson asks the
            // registered factory for each JsonItem element.
            jsonItemArray = gson.fromJson(reader,
                    new TypeToken<ArrayList<ActivityUILagTest.JsonItem>>() {
                    });
        } catch (IOException ignored) {
            jsonItemArray = new ArrayList<>();
        }
        List<AbstractFlexibleItem> adapterItemArray = new ArrayList<>();
        for (int i = 0; i < jsonItemArray.size(); i++) {
            // Counts grow linearly with position. With 10 items, the first gets round(1 / 10 ×
            // 100) = 10 snowflakes and the last gets round(10 / 10 × 100) = 100; avatars are
            // computed the same way.
            int randomSnowflakesCount = Math.round(((i + 1f) / jsonItemArray.size()) * SNOWFLAKE_VIEW_MAX_COUNT);
            int randomAvatarsCount = Math.round(((i + 1f) / jsonItemArray.size()) * AVATAR_VIEW_MAX_COUNT);
            ActivityUILagTest.JsonItem item = jsonItemArray.get(i);
            // The factory only yields the five registered subclasses, so each parsed element lands
            // in one branch. A JSON null element fails every instanceof check and is skipped.
            if (item instanceof ActivityUILagTest.JsonItem.Notice) {
                adapterItemArray.add(new ItemAdapter.NoticeItem((ActivityUILagTest.JsonItem.Notice) item, randomSnowflakesCount, randomAvatarsCount));
            } else if (item instanceof ActivityUILagTest.JsonItem.Topic) {
                adapterItemArray.add(new ItemAdapter.TopicItem((ActivityUILagTest.JsonItem.Topic) item, randomSnowflakesCount, randomAvatarsCount));
            } else if (item instanceof ActivityUILagTest.JsonItem.Survey) {
                adapterItemArray.add(new ItemAdapter.SurveyItem((ActivityUILagTest.JsonItem.Survey) item, randomSnowflakesCount, randomAvatarsCount));
            } else if (item instanceof ActivityUILagTest.JsonItem.PK) {
                adapterItemArray.add(new ItemAdapter.PKItem((ActivityUILagTest.JsonItem.PK) item, randomSnowflakesCount, randomAvatarsCount));
            } else if (item instanceof ActivityUILagTest.JsonItem.Podcast) {
                adapterItemArray.add(new ItemAdapter.PodcastItem((ActivityUILagTest.JsonItem.Podcast) item, randomSnowflakesCount, randomAvatarsCount));
            }
        }
        return adapterItemArray;
    }

    public final void finishWithScore() {
        double displayRate;
        // With fewer than two frames there is no interval to measure, so the score is 0.
        if (frameInfos.size() > 1) {
            // extractFrameIntervals also removes early frames from frameInfos, so the duration and
            // frame count below are taken from the pruned list.
            List<Double> intervals = extractFrameIntervals(frameInfos);
            double standardDeviation = standardDeviation(intervals);
            // Span in seconds between the first and last kept vsync timestamps, e.g.
            // 20,000,000,000 ns gives 20.0 s.
            double duration = ((double) (FrameInfo.getFrameTimeNanos(frameInfos.get(frameInfos.size() - 1)) - FrameInfo.getFrameTimeNanos(frameInfos.get(0)))) / (NANOS_PER_SECOND);
            try {
                // Kept frames divided by the span, e.g. 1,200 frames over 20.0 s gives 60.0.
                double frameRate = frameInfos.size() / duration;
                DebugLog.formatInfo(LOG_TAG, "_AvgFPS: %f, _StandardDeviation: %f", frameRate, standardDeviation);
                // With a standard deviation of up to 99 ms, the rate is lowered linearly: 60 fps
                // with 2 ms gives 60 × 0.98 = 58.8. Above 99 ms the rate is divided instead: 150
                // ms gives 60 / 151 ≈ 0.397.
                if (standardDeviation <= 99) {
                    displayRate = frameRate * (1 - standardDeviation / 100);
                } else {
                    displayRate = frameRate / (1 + standardDeviation);
                }
                // Scales by screen megapixels, e.g. 58.8 × 2.5272 ≈ 148.6. A larger screen scores
                // higher at the same smoothness.
                displayRate = displayRate * screenResolutionScale;
                // A zero span makes frameRate infinite, and an empty interval list makes the
                // standard deviation NaN, which also fails the ≤ 99 test and gives NaN. Both cases
                // end as 0 here.
                if (Double.isInfinite(displayRate) || Double.isNaN(displayRate)) {
                    displayRate = 0;
                }
            } catch (Exception e) {
                DebugLog.ignoreTaggedError(LOG_TAG, "Exception...", e);
                displayRate = 0;
            }
        } else {
            displayRate = 0;
        }
        DebugLog.discardTagged(LOG_TAG, "_RawScore = " + displayRate);
        // Reports the score under the same ".ux_list" key that cancelTest uses.
        ResultReporter.report(this,
                getPackageName(),
                ".ux_list",
                0,
                displayRate,
                0.0
        );
        // The score goes back to the caller as RawScore with RESULT_OK, which ScoreResultContract
        // turns into text through parseRawScore.
        Intent data = createResultIntent(displayRate);
        setResult(RESULT_OK, data);
        // finish() makes isFinishing true, so the onPause that follows leaves this result in
        // place.
        finish();
    }

    /**
     * Walks consecutive pairs and changes the list it is given. A frame that arrives sooner than
     * 95% of a refresh period after the last kept frame is removed, and the next frame is compared
     * against the same earlier one. At 60 Hz the limit is 1e9 / 60 × 0.95 ≈ 15.83 ms, so frames at
     * 0, 8 and 17 ms keep 0 and 17 and give one 17 ms interval. The result holds one interval
     * fewer than the frames that remain, in milliseconds.
     */
    public static List<Double> extractFrameIntervals(List<FrameInfo> frameInfos) {
        List<Double> intervals = new ArrayList<>();
        // Checking both i and j against the live size matters because the list shrinks during the
        // loop.
        for (int i = 0, j = 1; i < frameInfos.size() && j < frameInfos.size(); i++, j++) {
            FrameInfo prev = frameInfos.get(i);
            FrameInfo next = frameInfos.get(j);
            double frameInterval = FrameInfo.getFrameTimeNanos(next) - FrameInfo.getFrameTimeNanos(prev);
            // The threshold uses the refresh rate stored with the later frame of the pair, so a
            // rate change mid-run takes effect from that frame on.
            if (frameInterval < NANOS_PER_SECOND / FrameInfo.getScreenRefreshRate(next) * 0.95f) {
                // Drop frames that came sooner than 95% of one refresh interval.
                frameInfos.remove(j);
                // Lowering both indices cancels the loop's increments, so the same earlier frame
                // is paired with whatever element shifted into position j.
                i--;
                j--;
            } else {
                // Kept intervals are converted from nanoseconds to milliseconds, e.g. 16,666,667
                // ns becomes about 16.67.
                intervals.add(frameInterval / NANOS_PER_MILLISECOND);
            }
        }
        return intervals;
    }

    /**
     * Population standard deviation, dividing by n rather than n − 1. For 16, 17 and 18 ms the
     * mean is 17, the variance is 2 / 3, and the result is about 0.816. An empty list gives 0 / 0,
     * which is NaN.
     */
    public static double standardDeviation(List<Double> items) {
        double sum = 0.0;
        for (Double a : items) {
            sum += a;
        }
        double mean = sum / items.size();
        sum = 0.0;
        for (int i = 0; i < items.size(); i++) {
            sum += Math.pow(items.get(i) - mean, 2);
        }
        return Math.sqrt(sum / items.size());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Both animators registered in setupList are ObjectAnimators targeting the avatar image,
        // so the cast holds for them. The image is shown for the length of the animation.
        if (((ObjectAnimator) animation).getTarget() instanceof View) {
            ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides the image again once the 500 ms animation completes.
        if (((ObjectAnimator) animation).getTarget() instanceof View) {
            ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling also hides the image, so an interrupted animation does not leave it on
        // screen.
        if (((ObjectAnimator) animation).getTarget() instanceof View) {
            ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * One sample per Choreographer callback, as recorded by doFrame.
     */
    public static class FrameInfo {
        /**
         * Vsync timestamp from Choreographer. Together with screenRefreshRate, it is the only
         * value that enters the score.
         */
        public long frameTimeNanos;
        /**
         * System.nanoTime when the callback ran; within this class it is read only by toString.
         */
        public long systemNanoTime;
        /**
         * Refresh rate from getRefreshRate at the time of the frame, never below 60. It sets the
         * early-frame threshold for this sample.
         */
        public float screenRefreshRate;

        public FrameInfo(long frameTimeNanos, long systemNanoTime, float screenRefreshRate) {
            this.frameTimeNanos = frameTimeNanos;
            this.systemNanoTime = systemNanoTime;
            this.screenRefreshRate = screenRefreshRate;
        }

        /**
         * Static accessor used by extractFrameIntervals and finishWithScore.
         */
        public static long getFrameTimeNanos(FrameInfo frameInfo) {
            return frameInfo.frameTimeNanos;
        }

        public static float getScreenRefreshRate(FrameInfo frameInfo) {
            return frameInfo.screenRefreshRate;
        }

        @NonNull
        @Override
        public String toString() {
            return "FrameInfo{" +
                    "mFrameTimeNanos=" + frameTimeNanos +
                    ", mSystemNanoTime=" + systemNanoTime +
                    ", mScreenRefreshRate=" + screenRefreshRate +
                    '}';
        }
    }

    /**
     * FlexibleAdapter over the five card kinds. It also holds the shared snowflake drawables,
     * avatar URLs and dp helpers that the items use.
     */
    public static class ItemAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

        public ItemAdapter(@Nullable List<AbstractFlexibleItem> items) {
            super(items);
        }

        public ItemAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners) {
            super(items, listeners);
        }

        public ItemAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners, boolean stableIds) {
            super(items, listeners, stableIds);
        }

        /**
         * Decides card margins. MODE_SPACING applies the margins from applySpacingOffsets,
         * MODE_NONE zeroes them, and any other mode leaves outRect as RecyclerView passed it.
         */
        public static class SpacingDecoration extends RecyclerView.ItemDecoration {
            public static final int MODE_NONE = 0;
            public static final int MODE_SPACING = 1;
            /**
             * Vertical space between cards, split into half above and half below each card except
             * at the list edges.
             */
            public static final float VERTICAL_SPACING_DP = 12f;
            /**
             * Horizontal inset on both sides of every card except podcast cards.
             */
            public static final float HORIZONTAL_SPACING_DP = 20f;
            public final int mode;
            public final float verticalSpacingPx;
            public final float horizontalSpacingPx;

            /**
             * Pixel values are fixed here, at construction, from the given context's display
             * metrics.
             */
            public SpacingDecoration(Context context, int mode) {
                verticalSpacingPx = dpToPxValue(VERTICAL_SPACING_DP, context);
                horizontalSpacingPx = dpToPxValue(HORIZONTAL_SPACING_DP, context);
                this.mode = mode;
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (MODE_SPACING == mode) {
                    applySpacingOffsets(outRect, view, parent, state);
                } else if (mode == MODE_NONE) {
                    clearOffsets(outRect, view, parent, state);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Without a layout manager nothing is drawn; onDrawOver uses the same guard.
                if (parent.getLayoutManager() == null) return;
                if (MODE_SPACING == mode) {
                    drawSpacingBelow(canvas, parent, state);
                } else if (mode == MODE_NONE) {
                    drawNoneBelow(canvas, parent, state);
                }
            }

            @Override
            public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getLayoutManager() == null) return;
                if (MODE_SPACING == mode) {
                    drawSpacingOver(canvas, parent, state);
                } else if (mode == MODE_NONE) {
                    drawNoneOver(canvas, parent, state);
                }
            }

            public final void applySpacingOffsets(@NonNull Rect outRect, @NonNull View view,
                                                  @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // NO_POSITION means the view has no adapter position in the current layout, so no
                // offsets are set.
                int pos = parent.getChildLayoutPosition(view);
                if (RecyclerView.NO_POSITION == pos) return;

                final int hSpacing;
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
                // Podcast cards get no horizontal inset. Every other card gets 20 dp rounded to
                // pixels on both sides, e.g. 60 px at density 3.
                if (ItemAdapter.PodcastItem.VIEW_TYPE == viewHolder.getItemViewType()) {
                    hSpacing = 0;
                } else {
                    hSpacing = Math.round(horizontalSpacingPx);
                }
                final int topSpacing;
                final int bottomSpacing;
                // The first item gets full spacing above and half below, the last gets half above
                // and full below, and all others get half on both sides, so neighbours end up a
                // full 12 dp apart. At density 3 that is 36 px at the edges and 18 + 18 between
                // cards. A one-item list takes the first branch.
                if (pos == 0) {
                    topSpacing = Math.round(verticalSpacingPx);
                    bottomSpacing = Math.round(verticalSpacingPx / 2f);
                } else if (pos == state.getItemCount() - 1) {
                    topSpacing = Math.round(verticalSpacingPx / 2f);
                    bottomSpacing = Math.round(verticalSpacingPx);
                } else {
                    topSpacing = Math.round(verticalSpacingPx / 2f);
                    bottomSpacing = Math.round(verticalSpacingPx / 2f);
                }

                outRect.set(hSpacing, topSpacing, hSpacing, bottomSpacing);
            }

            /**
             * Draws nothing; only the offsets from applySpacingOffsets affect the layout.
             */
            public final void drawSpacingBelow(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }

            public final void drawSpacingOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }

            public final void clearOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // No spacing - clear all offsets
                outRect.set(0, 0, 0, 0);
            }

            public final void drawNoneBelow(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Nothing to draw in none-mode
            }

            public final void drawNoneOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Nothing to draw in none-mode
            }
        }

        /**
         * Base for the five card items. It holds the per-item counts of extra snowflake and avatar
         * views. Subclasses call the build methods and then the image methods in bindViewHolder;
         * that order is required, because the image methods walk the children the build methods
         * created.
         */
        public static abstract class BaseItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
            public int snowflakeCount;
            public int avatarCount;

            /**
             * Zero counts, so the build methods add no views.
             */
            public BaseItem() {
                this(0, 0);
            }

            /**
             * Drag, swipe and selection are turned off, so FlexibleAdapter treats these cards as
             * display-only.
             */
            public BaseItem(int snowflakeCount, int avatarCount) {
                this.snowflakeCount = snowflakeCount;
                this.avatarCount = avatarCount;
                setDraggable(false);
                setSwipeable(false);
                setSelectable(false);
            }

            /**
             * Rebuilds from scratch on every bind: existing children are removed, then
             * snowflakeCount unsized ImageViews are added. Each view is constrained to all four
             * parent edges and placed by bias, at half opacity.
             */
            public void buildSnowflakes(@NonNull ConstraintLayout layout) {
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
                float horizontalBias;
                float verticalBias;
                // A fresh Random on each call moves the snowflakes to new spots every time the
                // card is rebound.
                Random random = new Random();
                horizontalBias = random.nextFloat();
                verticalBias = random.nextFloat();
                for (int i = 1; i <= snowflakeCount; i++) {
                    // A new bias pair is drawn at i = 1, 6, 11, …. For example, 12 snowflakes form
                    // groups of 5, 5 and 2 at three random spots.
                    if (i % ActivityUILagTest.SNOWFLAKE_VIEW_MAX_COUNT_PER_GROUP == 1) {
                        horizontalBias = random.nextFloat();
                        verticalBias = random.nextFloat();
                    }
                    View view = new ImageView(layout.getContext());
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    view.setAlpha(0.5f);
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.horizontalBias = horizontalBias;
                    params.verticalBias = verticalBias;
                    view.setLayoutParams(params);
                    layout.addView(view);
                }
            }

            /**
             * Lays out avatarCount squares of 24 dp along the top edge, five at each horizontal
             * position. The stacks step from the right edge (bias 1) toward the left edge (bias
             * 0).
             */
            public void buildAvatarStack(@NonNull ConstraintLayout layout) {
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
                // The step is one over the number of groups minus one: 23 avatars give ceil(4.6) =
                // 5 groups and a step of 0.25. One to five avatars give one group and 1 / 0 =
                // Infinity. Zero avatars give −1, but the loop then runs no times.
                float stepSize = 1f / ((int) Math.ceil(avatarCount * 1f / ActivityUILagTest.AVATAR_VIEW_MAX_COUNT_PER_GROUP) - 1);
                // Replaces the infinite step of the single-group case with 0, so all its avatars
                // sit at bias 1 on the right edge.
                if (!Float.isFinite(stepSize)) {
                    stepSize = 0;
                }
                for (int i = 0; i < avatarCount; i++) {
                    ImageView view = new ImageView(layout.getContext());
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                            dpToPxSize(24, layout.getContext()),
                            dpToPxSize(24, layout.getContext()));
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    // i / 5 is integer division, so in the 23-avatar example avatars 0–4 get bias
                    // 1, 5–9 get 0.75, and 20–22 get 0.
                    params.horizontalBias = 1f - i / ActivityUILagTest.AVATAR_VIEW_MAX_COUNT_PER_GROUP * stepSize;
                    view.setLayoutParams(params);
                    // Inserting at index 0 puts each new avatar beneath those already added, so
                    // the first view created in a stack is drawn on top.
                    layout.addView(view, 0);
                }
            }

            /**
             * Gives every ImageView child a random drawable from SNOWFLAKE_RES_IDS; with its
             * single entry, every child gets the same one.
             */
            public void applySnowflakeImages(@NonNull ConstraintLayout layout) {
                Random random = new Random();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View view = layout.getChildAt(i);
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(
                                getSnowflakeResIds()[random.nextInt(getSnowflakeResIds().length)]);
                    }
                }
            }

            /**
             * Gives every ImageView child a random avatar through Glide. The disk cache is off and
             * the memory cache is skipped, so each bind loads and decodes from assets again.
             * Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which requests the image's full
             * size rather than the 24 dp view size.
             */
            public void loadAvatarImages(@NonNull ConstraintLayout layout) {
                Random random = new Random();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View view = layout.getChildAt(i);
                    if (view instanceof ImageView) {
                        Glide.with(((ImageView) view).getContext())
                                .load(getAvatarUrls()[random.nextInt(getAvatarUrls().length)])
                                .override(Integer.MIN_VALUE, Integer.MIN_VALUE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                .into((ImageView) view);
                    }
                }
            }
        }

        /**
         * Card built from card_item. It shows up to three topic notices, one snowflake layer and
         * three avatar stacks.
         */
        public static class NoticeItem extends BaseItem<NoticeItem.NoticeViewHolder> {

            /**
             * Layout inflated for this card and returned by getLayoutRes.
             */
            public static final int VIEW_TYPE = R.layout.card_item;
            public JsonItem.Notice notice;

            public NoticeItem(JsonItem.Notice notice, int snowflakeCount, int avatarCount) {
                super(snowflakeCount, avatarCount);
                this.notice = notice;
            }

            /**
             * Compares the wrapped Notice. The JsonItem classes do not override equals, so two
             * NoticeItems are equal only when they wrap the same Notice object; hashCode agrees
             * with this.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ItemAdapter.NoticeItem)) return false;
                NoticeItem that = (NoticeItem) o;
                return Objects.equals(this.notice, that.notice);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.notice);
            }

            @Override
            public int getLayoutRes() {
                return VIEW_TYPE;
            }

            @Override
            public NoticeViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
                return new NoticeViewHolder(view, adapter);
            }

            @Override
            public void bindViewHolder(FlexibleAdapter adapter, NoticeViewHolder holder, int position, List payloads) {
                // Text is bound first. Each of the three avatar layouts then gets avatarCount
                // avatars, so this card adds three times as many avatar views as the single-stack
                // cards.
                NoticeViewHolder.bindHolderNotice(holder, this.notice);
                buildSnowflakes(holder.getBinding().layoutPrimary);
                buildAvatarStack(holder.getBinding().layoutTertiary);
                buildAvatarStack(holder.getBinding().layoutQuaternary);
                buildAvatarStack(holder.getBinding().layoutSixth);
                applySnowflakeImages(holder.getBinding().layoutPrimary);
                loadAvatarImages(holder.getBinding().layoutTertiary);
                loadAvatarImages(holder.getBinding().layoutQuaternary);
                loadAvatarImages(holder.getBinding().layoutSixth);
            }

            public static class NoticeViewHolder extends FlexibleViewHolder {

                public final CardItemBinding binding;

                public NoticeViewHolder(View view, FlexibleAdapter adapter) {
                    super(view, adapter, false);
                    // Binds the generated view binding to FlexibleViewHolder's content view once
                    // per holder, and the holder reuses it across binds.
                    binding = CardItemBinding.bind(getContentView());
                }

                /**
                 * All three rows are hidden first, so a notice with one entry shows only the first
                 * row, and a reused holder never keeps rows from an earlier notice. Entries after
                 * the third are ignored.
                 */
                public final void bindNotice(@NonNull JsonItem.Notice notice) {
                    getBinding().layoutSecondary.setVisibility(View.GONE);
                    getBinding().footerLayout.setVisibility(View.GONE);
                    getBinding().layoutFifth.setVisibility(View.GONE);
                    for (int i = 0; i < notice.getTopicNoticeList().size() && i < 3; i++) {
                        JsonItem.Notice.TopicNotice topicNotice = notice.getTopicNoticeList().get(i);
                        if (i == 0) {
                            // The first notice fills the top row and makes layoutSecondary
                            // visible. The second and third fill footerLayout and layoutFifth in
                            // the same pattern.
                            getBinding().titleText.setText(topicNotice.getDate());
                            getBinding().subtitleText.setText(topicNotice.getTime());
                            getBinding().priceText.setText(topicNotice.getTitle3());
                            getBinding().buttonPrimary.setText(topicNotice.getTag());
                            getBinding().detailText.setText(topicNotice.getUserCount2());
                            getBinding().layoutSecondary.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            getBinding().nameText.setText(topicNotice.getDate());
                            getBinding().valueText.setText(topicNotice.getTime());
                            getBinding().statusText.setText(topicNotice.getTitle3());
                            getBinding().secondButton.setText(topicNotice.getTag());
                            getBinding().dateText.setText(topicNotice.getUserCount2());
                            getBinding().footerLayout.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            getBinding().countText.setText(topicNotice.getDate());
                            getBinding().rateText.setText(topicNotice.getTime());
                            getBinding().labelText.setText(topicNotice.getTitle3());
                            getBinding().thirdButton.setText(topicNotice.getTag());
                            getBinding().noteText.setText(topicNotice.getUserCount2());
                            getBinding().layoutFifth.setVisibility(View.VISIBLE);
                        }
                    }
                }

                /**
                 * Static entry point used by NoticeItem.bindViewHolder; it forwards to bindNotice.
                 */
                public static void bindHolderNotice(@NonNull NoticeViewHolder viewHolder, @Nullable JsonItem.Notice notice) {
                    viewHolder.bindNotice(notice);
                }

                @NonNull
                public CardItemBinding getBinding() {
                    return binding;
                }
            }
        }

        /**
         * Card built from topic_item, showing a title, a user count, up to three tags, one
         * snowflake layer and one avatar stack.
         */
        public static class TopicItem extends BaseItem<TopicItem.TopicViewHolder> {

            public static final int VIEW_TYPE = R.layout.topic_item;
            public JsonItem.Topic topic;

            public TopicItem(JsonItem.Topic topic, int snowflakeCount, int avatarCount) {
                super(snowflakeCount, avatarCount);
                this.topic = topic;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Same identity-of-data rule as NoticeItem: equal only when both wrap the same
                // Topic object.
                if (!(o instanceof ItemAdapter.TopicItem)) return false;
                TopicItem that = (TopicItem) o;
                return Objects.equals(this.topic, that.topic);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.topic);
            }

            @Override
            public int getLayoutRes() {
                return VIEW_TYPE;
            }

            @Override
            public TopicViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
                return new TopicViewHolder(view, adapter);
            }

            @Override
            public void bindViewHolder(FlexibleAdapter adapter, TopicViewHolder holder, int position, List payloads) {
                TopicViewHolder.bindHolderTopic(holder, this.topic);
                // The layout is built before images are applied, because applySnowflakeImages and
                // loadAvatarImages walk the children just created.
                buildSnowflakes(holder.getBinding().secondContainer);
                buildAvatarStack(holder.getBinding().firstContainer);
                applySnowflakeImages(holder.getBinding().secondContainer);
                loadAvatarImages(holder.getBinding().firstContainer);
            }

            public static class TopicViewHolder extends FlexibleViewHolder {

                public final TopicItemBinding binding;

                public TopicViewHolder(View view, FlexibleAdapter adapter) {
                    super(view, adapter, false);
                    binding = TopicItemBinding.bind(getContentView());
                }

                /**
                 * Tags are reset to INVISIBLE rather than GONE, which keeps their slots' space
                 * reserved, and at most the first three are shown.
                 */
                public final void bindTopic(@NonNull JsonItem.Topic topic) {
                    getBinding().topicTitle.setText(topic.getTitle());
                    getBinding().topicUserCount.setText(topic.getUserCount());
                    getBinding().tag1.setVisibility(View.INVISIBLE);
                    getBinding().tag2.setVisibility(View.INVISIBLE);
                    getBinding().tag3.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < topic.getTagList().size() && i < 3; i++) {
                        String tag = topic.getTagList().get(i);
                        if (i == 0) {
                            getBinding().tag1.setText(tag);
                            getBinding().tag1.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            getBinding().tag2.setText(tag);
                            getBinding().tag2.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            getBinding().tag3.setText(tag);
                            getBinding().tag3.setVisibility(View.VISIBLE);
                        }
                    }
                }

                /**
                 * Static entry point used by TopicItem.bindViewHolder; it forwards to bindTopic.
                 */
                public static void bindHolderTopic(@NonNull TopicViewHolder viewHolder, @Nullable JsonItem.Topic topic) {
                    viewHolder.bindTopic(topic);
                }

                @NonNull
                public TopicItemBinding getBinding() {
                    return binding;
                }
            }
        }

        /**
         * Card built from card_progress, showing up to four poll options with progress bars, up to
         * three tags, one snowflake layer and one avatar stack.
         */
        public static class SurveyItem extends BaseItem<SurveyItem.SurveyViewHolder> {

            public static final int VIEW_TYPE = R.layout.card_progress;
            public JsonItem.Survey survey;

            public SurveyItem(JsonItem.Survey survey, int snowflakeCount, int avatarCount) {
                super(snowflakeCount, avatarCount);
                this.survey = survey;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Equal only when both items wrap the same Survey object, since Survey does not
                // override equals.
                if (!(o instanceof ItemAdapter.SurveyItem)) return false;
                SurveyItem that = (SurveyItem) o;
                return Objects.equals(this.survey, that.survey);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.survey);
            }

            @Override
            public int getLayoutRes() {
                return VIEW_TYPE;
            }

            @Override
            public SurveyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
                return new SurveyViewHolder(view, adapter);
            }

            @Override
            public void bindViewHolder(FlexibleAdapter adapter, SurveyViewHolder holder, int position, List payloads) {
                // Text and progress are bound before the extra views are built and their images
                // loaded, the same order as the other cards.
                SurveyViewHolder.bindHolderSurvey(holder, this.survey);
                buildSnowflakes(holder.getBinding().secondContainer);
                buildAvatarStack(holder.getBinding().firstContainer);
                applySnowflakeImages(holder.getBinding().secondContainer);
                loadAvatarImages(holder.getBinding().firstContainer);

            }

            public static class SurveyViewHolder extends FlexibleViewHolder {

                public final CardProgressBinding binding;

                public SurveyViewHolder(View view, FlexibleAdapter adapter) {
                    super(view, adapter, false);
                    binding = CardProgressBinding.bind(getContentView());
                }

                /**
                 * The four option rows start GONE and are shown only for the options present, up
                 * to four. Each shows its description, its percent as text and the same percent on
                 * its progress bar; a holder reused for a shorter survey drops the extra rows.
                 */
                public final void bindSurvey(@NonNull JsonItem.Survey survey) {
                    getBinding().thirteenthLabel.setText(survey.getTitle());
                    getBinding().tenthLabel.setText(survey.getUserCount());
                    getBinding().fifthContainer.setVisibility(View.GONE);
                    getBinding().seventhContainer.setVisibility(View.GONE);
                    getBinding().sixthContainer.setVisibility(View.GONE);
                    getBinding().eighthContainer.setVisibility(View.GONE);
                    for (int i = 0; i < survey.getOptionList().size() && i < 4; i++) {
                        JsonItem.Survey.Option option = survey.getOptionList().get(i);
                        if (i == 0) {
                            getBinding().firstLabel.setText(option.getDescription());
                            getBinding().ninthLabel.setText(String.valueOf(option.getPercent()));
                            getBinding().firstProgress.setProgress(option.getPercent());
                            getBinding().fifthContainer.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            getBinding().secondLabel.setText(option.getDescription());
                            getBinding().thirdLabel.setText(String.valueOf(option.getPercent()));
                            getBinding().secondProgress.setProgress(option.getPercent());
                            getBinding().seventhContainer.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            getBinding().fourthLabel.setText(option.getDescription());
                            getBinding().sixthLabel.setText(String.valueOf(option.getPercent()));
                            getBinding().thirdProgress.setProgress(option.getPercent());
                            getBinding().sixthContainer.setVisibility(View.VISIBLE);
                        } else if (i == 3) {
                            getBinding().fifthLabel.setText(option.getDescription());
                            getBinding().fourteenthLabel.setText(String.valueOf(option.getPercent()));
                            getBinding().fourthProgress.setProgress(option.getPercent());
                            getBinding().eighthContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    // Tag buttons use INVISIBLE so their space stays reserved, and at most three
                    // are shown.
                    getBinding().firstButton.setVisibility(View.INVISIBLE);
                    getBinding().secondButton.setVisibility(View.INVISIBLE);
                    getBinding().thirdButton.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < survey.getTagList().size() && i < 3; i++) {
                        String tag = survey.getTagList().get(i);
                        if (i == 0) {
                            getBinding().firstButton.setText(tag);
                            getBinding().firstButton.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            getBinding().secondButton.setText(tag);
                            getBinding().secondButton.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            getBinding().thirdButton.setText(tag);
                            getBinding().thirdButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

                /**
                 * Static entry point used by SurveyItem.bindViewHolder; it forwards to bindSurvey.
                 */
                public static void bindHolderSurvey(@NonNull SurveyViewHolder viewHolder, @Nullable JsonItem.Survey survey) {
                    viewHolder.bindSurvey(survey);
                }

                @NonNull
                public CardProgressBinding getBinding() {
                    return binding;
                }
            }
        }

        /**
         * Card built from item_card, showing two opposing options with one split progress bar, up
         * to three tags, one snowflake layer and one avatar stack.
         */
        public static class PKItem extends BaseItem<PKItem.PKViewHolder> {

            public static final int VIEW_TYPE = R.layout.item_card;
            public final JsonItem.PK pk;

            public PKItem(JsonItem.PK pk, int snowflakeCount, int avatarCount) {
                super(snowflakeCount, avatarCount);
                this.pk = pk;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Equal only when both items wrap the same PK object, since PK does not override
                // equals.
                if (!(o instanceof ItemAdapter.PKItem)) return false;
                PKItem that = (PKItem) o;
                return Objects.equals(this.pk, that.pk);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.pk);
            }

            @Override
            public int getLayoutRes() {
                return VIEW_TYPE;
            }

            @Override
            public PKViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
                return new PKViewHolder(view, adapter);
            }

            @Override
            public void bindViewHolder(FlexibleAdapter adapter, PKViewHolder holder, int position, List payloads) {
                // Text binding comes first, then the snowflake layer in bottomLayout and the
                // avatar stack in topLayout.
                PKViewHolder.bindHolderPk(holder, this.pk);
                buildSnowflakes(holder.getBinding().bottomLayout);
                buildAvatarStack(holder.getBinding().topLayout);
                applySnowflakeImages(holder.getBinding().bottomLayout);
                loadAvatarImages(holder.getBinding().topLayout);
            }

            public static class PKViewHolder extends FlexibleViewHolder {

                public final ItemCardBinding binding;

                public PKViewHolder(View view, FlexibleAdapter adapter) {
                    super(view, adapter, false);
                    binding = ItemCardBinding.bind(getContentView());
                }

                /**
                 * Both percents are shown as text, and the bar's maximum is their sum. For
                 * example, 30 and 70 give max 100 with progress 30, while 45 and 15 give max 60
                 * with the bar three quarters full.
                 */
                public final void bindPk(@NonNull JsonItem.PK pk) {
                    getBinding().titleText.setText(pk.getTitle());
                    getBinding().subtitleText.setText(pk.getOptionLeftDescription());
                    getBinding().firstDetailText.setText(String.valueOf(pk.getOptionLeftPercent()));
                    getBinding().secondDetailText.setText(pk.getOptionRightDescription());
                    getBinding().fourthDetailText.setText(String.valueOf(pk.getOptionRightPercent()));
                    getBinding().progressIndicator.setMax(pk.getOptionLeftPercent() + pk.getOptionRightPercent());
                    getBinding().progressIndicator.setProgress(pk.getOptionLeftPercent());
                    getBinding().sixthDetailText.setText(pk.getUserCount());
                    // The three tag buttons are hidden, then filled from the tag list up to three
                    // entries.
                    getBinding().actionButton.setVisibility(View.INVISIBLE);
                    getBinding().secondaryButton.setVisibility(View.INVISIBLE);
                    getBinding().cancelButton.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < pk.getTagList().size() && i < 3; i++) {
                        String tag = pk.getTagList().get(i);
                        if (i == 0) {
                            getBinding().actionButton.setText(tag);
                            getBinding().actionButton.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            getBinding().secondaryButton.setText(tag);
                            getBinding().secondaryButton.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            getBinding().cancelButton.setText(tag);
                            getBinding().cancelButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

                /**
                 * Static entry point used by PKItem.bindViewHolder; it forwards to bindPk.
                 */
                public static void bindHolderPk(@NonNull PKViewHolder viewHolder, @Nullable JsonItem.PK pk) {
                    viewHolder.bindPk(pk);
                }

                @NonNull
                public ItemCardBinding getBinding() {
                    return binding;
                }
            }
        }

        /**
         * Card built from podcast_item, showing up to five hosts with avatars, up to three tags,
         * one snowflake layer and one avatar stack. Its VIEW_TYPE is the one SpacingDecoration
         * gives no horizontal inset.
         */
        public static class PodcastItem extends BaseItem<PodcastItem.PodcastViewHolder> {

            public static final int VIEW_TYPE = R.layout.podcast_item;
            public final JsonItem.Podcast podcast;

            public PodcastItem(JsonItem.Podcast podcast, int snowflakeCount, int avatarCount) {
                super(snowflakeCount, avatarCount);
                this.podcast = podcast;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Equal only when both items wrap the same Podcast object, since Podcast does not
                // override equals.
                if (!(o instanceof ItemAdapter.PodcastItem)) return false;
                PodcastItem that = (PodcastItem) o;
                return Objects.equals(this.podcast, that.podcast);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.podcast);
            }

            @Override
            public int getLayoutRes() {
                return VIEW_TYPE;
            }

            @Override
            public PodcastViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
                return new PodcastViewHolder(view, adapter);
            }

            @Override
            public void bindViewHolder(FlexibleAdapter adapter, PodcastViewHolder holder, int position, List payloads) {
                // The host avatars load inside bindPodcast; the random avatar stack loads
                // afterwards in loadAvatarImages.
                PodcastViewHolder.bindHolderPodcast(holder, this.podcast);
                buildSnowflakes(holder.getBinding().snowflakeLayout);
                buildAvatarStack(holder.getBinding().avatarStackLayout);
                applySnowflakeImages(holder.getBinding().snowflakeLayout);
                loadAvatarImages(holder.getBinding().avatarStackLayout);
            }

            public static class PodcastViewHolder extends FlexibleViewHolder {

                public final PodcastItemBinding binding;

                public PodcastViewHolder(View view, FlexibleAdapter adapter) {
                    super(view, adapter, false);
                    binding = PodcastItemBinding.bind(getContentView());
                }

                /**
                 * All five host slots are reset to the placeholder image with hidden names before
                 * being filled, so a reused holder shows no hosts from an earlier podcast. Hosts
                 * after the fifth are ignored.
                 */
                public final void bindPodcast(@NonNull JsonItem.Podcast podcast) {
                    getBinding().titleText.setText(podcast.getTitle());
                    getBinding().hostDesc.setText(podcast.getHostDesc());
                    getBinding().userCount.setText(podcast.getUserCount());
                    getBinding().hostAvatar1.setImageResource(R.drawable.avatar_placeholder);
                    getBinding().hostName1.setVisibility(View.INVISIBLE);
                    getBinding().hostAvatar2.setImageResource(R.drawable.avatar_placeholder);
                    getBinding().hostName2.setVisibility(View.INVISIBLE);
                    getBinding().hostAvatar3.setImageResource(R.drawable.avatar_placeholder);
                    getBinding().hostName3.setVisibility(View.INVISIBLE);
                    getBinding().hostAvatar4.setImageResource(R.drawable.avatar_placeholder);
                    getBinding().hostName4.setVisibility(View.INVISIBLE);
                    getBinding().hostAvatar5.setImageResource(R.drawable.avatar_placeholder);
                    getBinding().hostName5.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < podcast.getHostList().size() && i < 5; i++) {
                        JsonItem.Podcast.Host host = podcast.getHostList().get(i);
                        if (i == 0) {
                            // avatarIndex indexes AVATAR_URLS directly, so it must lie from 0 to
                            // 35. Unlike loadAvatarImages, this load keeps Glide's default caching
                            // and shows the placeholder while loading.
                            Glide.with(getBinding().hostAvatar1.getContext())
                                    .load(getAvatarUrls()[host.getAvatarIndex()])
                                    .placeholder(R.drawable.avatar_placeholder)
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .into(getBinding().hostAvatar1);
                            getBinding().hostName1.setText(host.getName());
                            getBinding().hostName1.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            Glide.with(getBinding().hostAvatar2.getContext())
                                    .load(getAvatarUrls()[host.getAvatarIndex()])
                                    .placeholder(R.drawable.avatar_placeholder)
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .into(getBinding().hostAvatar2);
                            getBinding().hostName2.setText(host.getName());
                            getBinding().hostName2.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            Glide.with(getBinding().hostAvatar3.getContext())
                                    .load(getAvatarUrls()[host.getAvatarIndex()])
                                    .placeholder(R.drawable.avatar_placeholder)
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .into(getBinding().hostAvatar3);
                            getBinding().hostName3.setText(host.getName());
                            getBinding().hostName3.setVisibility(View.VISIBLE);
                        } else if (i == 3) {
                            Glide.with(getBinding().hostAvatar4.getContext())
                                    .load(getAvatarUrls()[host.getAvatarIndex()])
                                    .placeholder(R.drawable.avatar_placeholder)
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .into(getBinding().hostAvatar4);
                            getBinding().hostName4.setText(host.getName());
                            getBinding().hostName4.setVisibility(View.VISIBLE);
                        } else if (i == 4) {
                            Glide.with(getBinding().hostAvatar5.getContext())
                                    .load(getAvatarUrls()[host.getAvatarIndex()])
                                    .placeholder(R.drawable.avatar_placeholder)
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .into(getBinding().hostAvatar5);
                            getBinding().hostName5.setText(host.getName());
                            getBinding().hostName5.setVisibility(View.VISIBLE);
                        }
                    }
                    // Tags are reset to INVISIBLE and filled up to three, as in the topic card.
                    getBinding().tag1.setVisibility(View.INVISIBLE);
                    getBinding().tag2.setVisibility(View.INVISIBLE);
                    getBinding().tag3.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < podcast.getTagList().size() && i < 3; i++) {
                        String tag = podcast.getTagList().get(i);
                        if (i == 0) {
                            getBinding().tag1.setText(tag);
                            getBinding().tag1.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            getBinding().tag2.setText(tag);
                            getBinding().tag2.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            getBinding().tag3.setText(tag);
                            getBinding().tag3.setVisibility(View.VISIBLE);
                        }
                    }
                }

                /**
                 * Static entry point used by PodcastItem.bindViewHolder; it forwards to
                 * bindPodcast.
                 */
                public static void bindHolderPodcast(@NonNull PodcastViewHolder viewHolder, @Nullable JsonItem.Podcast podcast) {
                    viewHolder.bindPodcast(podcast);
                }

                @NonNull
                public PodcastItemBinding getBinding() {
                    return binding;
                }
            }
        }

        /**
         * Drawables that applySnowflakeImages picks from; with one entry, every snowflake shows
         * it.
         */
        public static final int[] SNOWFLAKE_RES_IDS = {R.drawable.snowflake};
        /**
         * 36 asset URLs loaded by Glide. loadAvatarImages picks them at random, and bindPodcast
         * indexes them by Host.avatarIndex.
         */
        public static final String[] AVATAR_URLS = {
                "file:///android_asset/testwebview/images/avatar_1.webp",
                "file:///android_asset/testwebview/images/avatar_2.webp",
                "file:///android_asset/testwebview/images/avatar_3.webp",
                "file:///android_asset/testwebview/images/avatar_4.webp",
                "file:///android_asset/testwebview/images/avatar_5.webp",
                "file:///android_asset/testwebview/images/avatar_6.webp",
                "file:///android_asset/testwebview/images/avatar_7.webp",
                "file:///android_asset/testwebview/images/avatar_8.webp",
                "file:///android_asset/testwebview/images/avatar_9.webp",
                "file:///android_asset/testwebview/images/avatar_10.webp",
                "file:///android_asset/testwebview/images/avatar_12.webp",
                "file:///android_asset/testwebview/images/avatar_13.webp",
                "file:///android_asset/testwebview/images/avatar_14.webp",
                "file:///android_asset/testwebview/images/avatar_15.webp",
                "file:///android_asset/testwebview/images/avatar_16.webp",
                "file:///android_asset/testwebview/images/avatar_17.webp",
                "file:///android_asset/testwebview/images/avatar_18.webp",
                "file:///android_asset/testwebview/images/avatar_19.webp",
                "file:///android_asset/testwebview/images/avatar_20.webp",
                "file:///android_asset/testwebview/images/avatar_22.webp",
                "file:///android_asset/testwebview/images/avatar_23.webp",
                "file:///android_asset/testwebview/images/avatar_24.webp",
                "file:///android_asset/testwebview/images/avatar_25.webp",
                "file:///android_asset/testwebview/images/avatar_26.webp",
                "file:///android_asset/testwebview/images/avatar_27.webp",
                "file:///android_asset/testwebview/images/avatar_28.webp",
                "file:///android_asset/testwebview/images/avatar_29.webp",
                "file:///android_asset/testwebview/images/avatar_30.webp",
                "file:///android_asset/testwebview/images/avatar_32.webp",
                "file:///android_asset/testwebview/images/avatar_33.webp",
                "file:///android_asset/testwebview/images/avatar_34.webp",
                "file:///android_asset/testwebview/images/avatar_35.webp",
                "file:///android_asset/testwebview/images/avatar_36.webp",
                "file:///android_asset/testwebview/images/avatar_37.webp",
                "file:///android_asset/testwebview/images/avatar_38.webp",
                "file:///android_asset/testwebview/images/avatar_39.webp"};

        public static int[] getSnowflakeResIds() {
            return SNOWFLAKE_RES_IDS;
        }

        public static String[] getAvatarUrls() {
            return AVATAR_URLS;
        }

        /**
         * Converts with the context's display metrics, e.g. 12 dp at density 3.0 gives 36.0 px.
         */
        public static float dpToPx(float dp, @NonNull Context context) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

        public static float dpToPxValue(float dp, Context context) {
            return dpToPx(dp, context);
        }

        /**
         * The cast truncates toward zero, e.g. 24 dp at density 1.33 gives 31.92, which becomes 31
         * px.
         */
        public static int dpToPxInt(float dp, @NonNull Context context) {
            return (int) dpToPx(dp, context);
        }

        /**
         * Used for the 24 dp avatar size in buildAvatarStack.
         */
        public static int dpToPxSize(float dp, Context context) {
            return dpToPxInt(dp, context);
        }
    }

    public static abstract class JsonItem implements Serializable {
        private JsonItem() {
        }

        public static class Notice extends JsonItem {

            /**
             * Notice rows, of which bindNotice shows at most three.
             */
            @SerializedName("topic_notice_list")
            private List<TopicNotice> mTopicNoticeList;

            public Notice() {
                super();
            }

            public List<ActivityUILagTest.JsonItem.Notice.TopicNotice> getTopicNoticeList() {
                return mTopicNoticeList;
            }

            @NonNull
            @Override
            public String toString() {
                return "Notice{" +
                        "topicNoticeList=" + getTopicNoticeList() +
                        '}';
            }

            public static class TopicNotice {
                @SerializedName("date")
                private String date;
                @SerializedName("time")
                private String time;
                @SerializedName("title")
                private String title;
                @SerializedName("tag")
                private String tag;
                @SerializedName("user_count")
                private String userCount;

                public String getDate() {
                    return date;
                }

                public String getTime() {
                    return time;
                }

                /**
                 * Returns the value of the "title" key.
                 */
                public String getTitle3() {
                    return title;
                }

                public String getTag() {
                    return tag;
                }

                /**
                 * Returns the value of the "user_count" key.
                 */
                public String getUserCount2() {
                    return userCount;
                }

                @NonNull
                @Override
                public String toString() {
                    return "TopicNotice{" +
                            "date='" + getDate() + '\'' +
                            ", time='" + getTime() + '\'' +
                            ", title='" + getTitle3() + '\'' +
                            ", tag='" + getTag() + '\'' +
                            ", userCount='" + getUserCount2() + '\'' +
                            '}';
                }
            }

        }

        public static class Topic extends JsonItem {

            @SerializedName("title")
            private String mTitle;
            /**
             * Tag strings; bindTopic shows at most three.
             */
            @SerializedName("tag_list")
            private List<String> mTagList;
            @SerializedName("user_count")
            private String mUserCount;

            public Topic() {
                super();
            }

            public String getTitle() {
                return mTitle;
            }

            public List<String> getTagList() {
                return mTagList;
            }

            public String getUserCount() {
                return mUserCount;
            }

            @NonNull
            @Override
            public String toString() {
                return "TopicNotice{" +
                        "title='" + getTitle() + '\'' +
                        ", tagList=" + getTagList() +
                        ", userCount='" + getUserCount() + '\'' +
                        '}';
            }
        }

        public static class Survey extends JsonItem {

            @SerializedName("title")
            private String mTitle;
            /**
             * Poll options; bindSurvey shows at most four.
             */
            @SerializedName("option_list")
            private List<ActivityUILagTest.JsonItem.Survey.Option> mOptionList;
            @SerializedName("tag_list")
            private List<String> mTagList;
            @SerializedName("user_count")
            private String mUserCount;

            public Survey() {
                super();
            }

            public String getTitle() {
                return mTitle;
            }

            public List<ActivityUILagTest.JsonItem.Survey.Option> getOptionList() {
                return mOptionList;
            }

            public List<String> getTagList() {
                return mTagList;
            }

            public String getUserCount() {
                return mUserCount;
            }

            @NonNull
            @Override
            public String toString() {
                return "Survey{" +
                        "title='" + getTitle() + '\'' +
                        ", optionList=" + getOptionList() +
                        ", tagList=" + getTagList() +
                        ", userCount='" + getUserCount() + '\'' +
                        '}';
            }

            public static class Option {

                @SerializedName("description")
                private String description;
                /**
                 * Shown both as text and as the progress of the option's bar in bindSurvey.
                 */
                @SerializedName("percent")
                private int percent;

                public String getDescription() {
                    return description;
                }

                public int getPercent() {
                    return percent;
                }

                @NonNull
                @Override
                public String toString() {
                    return "Option{" +
                            "description='" + getDescription() + '\'' +
                            ", percent=" + getPercent() +
                            '}';
                }
            }

        }

        public static class PK extends JsonItem {

            @SerializedName("title")
            private String mTitle;
            @SerializedName("option_left_description")
            private String mOptionLeftDescription;
            /**
             * The left and right percents are summed into the progress bar's maximum in bindPk,
             * with the left value as progress.
             */
            @SerializedName("option_left_percent")
            private int mOptionLeftPercent;
            @SerializedName("option_right_description")
            private String mOptionRightDescription;
            @SerializedName("option_right_percent")
            private int mOptionRightPercent;
            @SerializedName("tag_list")
            private List<String> mTagList;
            @SerializedName("user_count")
            private String mUserCount;

            public PK() {
                super();
            }

            public String getTitle() {
                return mTitle;
            }

            public String getOptionLeftDescription() {
                return mOptionLeftDescription;
            }

            public int getOptionLeftPercent() {
                return mOptionLeftPercent;
            }

            public String getOptionRightDescription() {
                return mOptionRightDescription;
            }

            public int getOptionRightPercent() {
                return mOptionRightPercent;
            }

            public List<String> getTagList() {
                return mTagList;
            }

            public String getUserCount() {
                return mUserCount;
            }

            @NonNull
            @Override
            public String toString() {
                return "PK{" +
                        "title='" + getTitle() + '\'' +
                        ", optionLeftDescription='" + getOptionLeftDescription() + '\'' +
                        ", optionLeftPercent=" + getOptionLeftPercent() +
                        ", optionRightDescription='" + getOptionRightDescription() + '\'' +
                        ", optionRightPercent=" + getOptionRightPercent() +
                        ", tagList=" + getTagList() +
                        ", userCount='" + getUserCount() + '\'' +
                        '}';
            }
        }

        public static class Podcast extends JsonItem {

            @SerializedName("title")
            private String mTitle;
            @SerializedName("host_desc")
            private String mHostDesc;
            /**
             * Hosts; bindPodcast shows at most five.
             */
            @SerializedName("host_list")
            private List<Host> mHostList;
            @SerializedName("tag_list")
            private List<String> mTagList;
            @SerializedName("user_count")
            private String mUserCount;

            public Podcast() {
                super();
            }

            public String getTitle() {
                return mTitle;
            }

            public String getHostDesc() {
                return mHostDesc;
            }

            public List<Host> getHostList() {
                return mHostList;
            }

            public List<String> getTagList() {
                return mTagList;
            }

            public String getUserCount() {
                return mUserCount;
            }

            @NonNull
            @Override
            public String toString() {
                return "Podcast{" +
                        "title='" + getTitle() + '\'' +
                        ", hostDesc='" + getHostDesc() + '\'' +
                        ", hostList=" + getHostList() +
                        ", tagList=" + getTagList() +
                        ", userCount='" + getUserCount() + '\'' +
                        '}';
            }

            public static class Host {
                /**
                 * Index into ItemAdapter.AVATAR_URLS used for this host's avatar.
                 */
                @SerializedName("avatar_index")
                private int avatarIndex;
                @SerializedName("name")
                private String name;

                public int getAvatarIndex() {
                    return avatarIndex;
                }

                public String getName() {
                    return name;
                }

                @NonNull
                @Override
                public String toString() {
                    return "Host{" +
                            "name='" + getName() + '\'' +
                            ", avatarIndex=" + getAvatarIndex() +
                            '}';
                }
            }
        }
    }

    /**
     * Gson factory for a polymorphic base type. It keeps two-way maps between labels and
     * registered subclasses, reads a label field to choose the subclass adapter on read, and
     * writes that field on write.
     */
    public final static class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
        public final Class<?> baseType;
        public final String typeFieldName;
        public final boolean keepTypeField;
        /**
         * labelToSubtype and subtypeToLabel are kept in step by registerSubtype and keep insertion
         * order.
         */
        public final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
        public final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

        public RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName, boolean keepTypeField) {
            if (typeFieldName == null || baseType == null) {
                // throw null throws a NullPointerException; both arguments are required.
                throw null;
            }
            this.baseType = baseType;
            this.typeFieldName = typeFieldName;
            this.keepTypeField = keepTypeField;
        }

        public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
            return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName, false);
        }

        public static <T> RuntimeTypeAdapterFactory<T> ofDefault(Class<T> baseType) {
            // Uses "type" as the label field and removes it from the object before the subclass
            // reads it.
            return new RuntimeTypeAdapterFactory<>(baseType, "type", false);
        }

        public static <T> RuntimeTypeAdapterFactory<T> ofWithKeep(Class<T> baseType, String typeFieldName, boolean keepTypeField) {
            return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName, keepTypeField);
        }

        public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
            if (type == null || label == null) {
                throw null;
            }
            // Registering the same class twice, or two classes under one label, throws
            // IllegalArgumentException before either map changes.
            if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
                throw new IllegalArgumentException("types and labels must be unique");
            }
            labelToSubtype.put(label, type);
            subtypeToLabel.put(type, label);
            return this;
        }

        public RuntimeTypeAdapterFactory<T> registerSubtypeBySimpleName(Class<? extends T> type) {
            // Uses the class's simple name, e.g. JsonItem.Notice becomes "Notice".
            return registerSubtype(type, type.getSimpleName());
        }

        @Override
        public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
            // Only the exact base class is handled. Returning null lets Gson try its next factory,
            // so a field declared with a subclass type gets Gson's ordinary adapter.
            if (type.getRawType() != baseType) {
                return null;
            }
            final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
            final Map<String, TypeAdapter<?>> labelToAdapter = new LinkedHashMap<>();
            final Map<Class<?>, TypeAdapter<?>> classToAdapter = new LinkedHashMap<>();
            for (final Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
                // getDelegateAdapter skips this factory, so subclass adapters do not loop back
                // into it. Adapters are resolved once per create call, from the registrations
                // present at that time.
                TypeAdapter<?> adapter = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
                labelToAdapter.put(entry.getKey(), adapter);
                classToAdapter.put(entry.getValue(), adapter);
            }
            // nullSafe wraps the adapter, so a Java null is written as JSON null and a JSON null
            // reads as null without reaching read.
            return new TypeAdapter<R>() {
                @Override
                public R read(JsonReader reader) throws IOException {
                    // The whole element is read into a tree first, so the label can be found
                    // wherever it appears in the object.
                    JsonElement jsonElement = jsonElementAdapter.read(reader);
                    JsonElement labelJsonElement;
                    if (keepTypeField) {
                        labelJsonElement = jsonElement.getAsJsonObject().get(typeFieldName);
                    } else {
                        // remove takes the label out of the tree, so the subclass adapter never
                        // sees it. With keepTypeField the label stays in and is read like any
                        // other key.
                        labelJsonElement = jsonElement.getAsJsonObject().remove(typeFieldName);
                    }
                    if (labelJsonElement == null) {
                        throw new JsonParseException("cannot deserialize " + baseType
                                + " because it does not define a field named " + typeFieldName);
                    }
                    // For example, {"type":"PK","title":"…"} gives the label "PK", and the PK
                    // adapter then reads the rest of the object.
                    String label = labelJsonElement.getAsString();
                    @SuppressWarnings("unchecked") // Registration requires that subtype extends T.
                    TypeAdapter<R> adapter = (TypeAdapter<R>) labelToAdapter.get(label);
                    // An unregistered label, or a misspelled one, fails here with a
                    // JsonParseException.
                    if (adapter == null) {
                        throw new JsonParseException("cannot deserialize " + baseType + " subtype named "
                                + label + "; did you forget to register a subtype?");
                    }
                    return adapter.fromJsonTree(jsonElement);
                }

                @Override
                public void write(JsonWriter writer, R value) throws IOException {
                    Class<?> srcType = value.getClass();
                    // Lookup is by exact runtime class, so a subclass of a registered type is not
                    // found and fails below.
                    String label = subtypeToLabel.get(srcType);
                    @SuppressWarnings("unchecked") // Registration requires that subtype extends T.
                    TypeAdapter<R> adapter = (TypeAdapter<R>) classToAdapter.get(srcType);
                    if (adapter == null) {
                        throw new JsonParseException("cannot serialize " + srcType.getName()
                                + "; did you forget to register a subtype?");
                    }
                    // The subclass adapter writes the value into a tree first, so the label can be
                    // added around its fields.
                    JsonObject jsonObject = adapter.toJsonTree(value).getAsJsonObject();
                    if (keepTypeField) {
                        jsonElementAdapter.write(writer, jsonObject);
                    } else {
                        JsonObject clone = new JsonObject();
                        // Without keepTypeField, a subclass that already has a field with the
                        // label name cannot be written.
                        if (jsonObject.has(typeFieldName)) {
                            throw new JsonParseException("cannot serialize " + srcType.getName()
                                    + " because it already defines a field named " + typeFieldName);
                        }
                        // The label is added first and the subclass fields are copied after it, so
                        // written objects start with the label field.
                        clone.add(typeFieldName, new JsonPrimitive(label));
                        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
                            clone.add(e.getKey(), e.getValue());
                        }
                        jsonElementAdapter.write(writer, clone);
                    }
                }
            }.nullSafe();
        }
    }
}
