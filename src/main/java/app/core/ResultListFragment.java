/*
 * Shows test result items in a six-span grid and turns taps on them into screen launches and
 * reported events. onCreate loads the display items from TestResultRepository into a
 * ResultAdapter, and onViewCreated then binds that adapter to the RecyclerView, so the adapter
 * must exist before the view is set up. onItemClick picks its action from the tapped item's layout
 * resource, and most branches report an integer code through EventReporter beside opening a
 * screen. The host context must implement ResultListener: it is captured in onAttach, told on each
 * onStart, and dropped in onDetach.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.module.app.R;
import com.android.module.app.ui.home.activity.MainActivity;
import com.android.module.app.ui.home.viewmodel.HomeViewModel;
import com.android.module.app.ui.testscreen.activity.ColorBarActivity;
import com.android.module.app.ui.testscreen.activity.DefectivePixelActivity;
import com.android.module.app.ui.testscreen.activity.GrayScaleActivity;
import com.android.module.app.ui.testscreen.activity.MultiTouchActivity;
import com.android.module.app.ui.testscreen.activity.TouchAreaActivity;
import com.android.module.app.ui.teststress.activity.ActivityStressTest;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * Fragment listing the test result items in a grid.
 */
public class ResultListFragment extends BaseBindingFragment<ResultListBinding> implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnUpdateListener {
    /**
     * Log tag passed with the error when loading items fails in setupAdapter.
     */
    public static final String TAG = "dw0";
    public static final Class<?> selfClass = ResultListFragment.class;

    /**
     * Created in onCreate and read by the click handler and by the grid's span lookup.
     */
    public ResultAdapter adapter;
    public int position;
    /**
     * The host context cast to ResultListener in onAttach; null after onDetach, which is why calls
     * go through notifyListener.
     */
    public ResultListener listener;

    public static ResultListFragment newInstance() {
        ResultListFragment fragment = new ResultListFragment();
        // An empty Bundle, so the fragment has an arguments object even with nothing in it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Always returns false. The item's layout resource decides what happens; a layout that matches
     * no branch, or a position for which the adapter gives no item, leads to no action.
     */
    @Override
    public boolean onItemClick(View view, int pPosition) {
        TestResultRepository.logDebug("onItemClick()...pPosition: %d", pPosition);
        final AppCompatActivity hostActivity = mActivity;
        final AbstractFlexibleItem item = (AbstractFlexibleItem) adapter.getItem(pPosition);
        if (null == item) return false;

        getBinding().recyclerView.findViewHolderForAdapterPosition(pPosition);

        // Layout ids serve as the item type, so an item kind with several layouts, such as a
        // section header and its rows, is matched with an OR.
        int iLayoutID = item.getLayoutRes();

        if (R.layout.item_test_result_total_score == iLayoutID) {
        } else if (R.layout.item_test_result_sid_sum_score == iLayoutID) {
            ResultAdapter.SumScoreItem sidSumScoreItem = (ResultAdapter.SumScoreItem) item;
        } else if (R.layout.item_test_result_sub_extra_info == iLayoutID || R.layout.item_test_result_sub_score == iLayoutID) {
        } else if (R.layout.item_test_result_sectionable_temp_monitor == iLayoutID) {
            //温度监控
            ResultAdapter.TempMonitorItem tempMonitorItem = (ResultAdapter.TempMonitorItem) item;
            // Each screen-opening branch sends its own fixed code to EventReporter, before or
            // after starting the screen.
            EventReporter.reportTestNewResult(hostActivity, 1);
            HomeViewModel.startMonitoring(hostActivity);

        } else if (R.layout.item_test_result_section_header_device_details == iLayoutID || R.layout.item_test_result_sectionable_device_details == iLayoutID) {
            //详细参数
            HomeViewModel.openDeviceInfo(hostActivity, -1);
            EventReporter.reportTestNewResult(hostActivity, 8);
        } else if (R.layout.item_test_result_sectionable_depth_test_stress == iLayoutID) {
            //压力测试
            ResultAdapter.StressItem stressItem = (ResultAdapter.StressItem) item;
            startActivity(ActivityStressTest.newIntent(hostActivity));
            EventReporter.reportTestNewResult(hostActivity, 9);
        } else if (R.layout.item_test_result_sectionable_depth_test_storage == iLayoutID) {
            //存储测试
            ResultAdapter.StorageItem storageItem = (ResultAdapter.StorageItem) item;
            HomeViewModel.openWaitingOrVerify(hostActivity);
            EventReporter.reportTestNewResult(hostActivity, 11);
        } else if (R.layout.item_test_result_sectionable_screen_test_pixel == iLayoutID) {
            //坏点测试
            ResultAdapter.PixelItem pixelItem = (ResultAdapter.PixelItem) item;
            DefectivePixelActivity.start(hostActivity);
            EventReporter.reportTestNewResult(hostActivity, 14);
        } else if (R.layout.item_test_result_sectionable_screen_test_multi_touch == iLayoutID) {
            //多点触控
            ResultAdapter.MultiTouchItem multiTouchItem = (ResultAdapter.MultiTouchItem) item;
            MultiTouchActivity.start(hostActivity);
            EventReporter.reportTestNewResult(hostActivity, 15);
        } else if (R.layout.item_test_result_sectionable_screen_test_gray == iLayoutID) {
            //灰阶显示
            ResultAdapter.GrayItem grayItem = (ResultAdapter.GrayItem) item;
            GrayScaleActivity.launch(hostActivity);
            EventReporter.reportTestNewResult(hostActivity, 16);
        } else if (R.layout.item_test_result_sectionable_screen_test_color == iLayoutID) {
            //色彩显示
            ResultAdapter.ColorItem colorItem = (ResultAdapter.ColorItem) item;
            ColorBarActivity.start(hostActivity);
            EventReporter.reportTestNewResult(hostActivity, 17);
        } else if (R.layout.item_test_result_sectionable_screen_test_touch_area == iLayoutID) {
            //触摸区域
            ResultAdapter.TouchAreaItem touchAreaItem = (ResultAdapter.TouchAreaItem) item;
            TouchAreaActivity.start(hostActivity);
            EventReporter.reportTestNewResult(hostActivity, 18);
        } else if (R.layout.item_test_result_sectionable_device_comment == iLayoutID || R.layout.item_test_result_section_header_device_comment == iLayoutID) {
            EventReporter.reportTestNewResult(hostActivity, 7);
        } else if (R.layout.item_test_result_sectionable_ranking_list == iLayoutID) {
            ResultAdapter.RankingItem rankingItem = (ResultAdapter.RankingItem) item;
            // Ranking types 0 and 1 open MainActivity on the matching ranking and finish the host
            // activity, removing it from the back stack; type 2 only reports an event, and other
            // types do nothing.
            if (rankingItem.getRankingType() == 0) {
                startActivity(MainActivity.createRankingIntent(hostActivity, 0));
                EventReporter.reportTestNewResult(hostActivity, 2);
                hostActivity.finish();
            } else if (1 == rankingItem.getRankingType()) {
                startActivity(MainActivity.createRankingIntent(hostActivity, 1));
                EventReporter.reportTestNewResult(hostActivity, 3);
                hostActivity.finish();
            } else if (2 == rankingItem.getRankingType()) {
                EventReporter.reportTestNewResult(hostActivity, 4);
            }
        }
        return false;
    }

    @Override
    public void onUpdateEmptyView(int pSize) {
        // The empty-view callback only logs the new item count.
        TestResultRepository.logDebug("onUpdateEmptyView()...pSize: %d", pSize);
    }


    /*********************START: LISTENER********************/

    public interface ResultListener {
        void onResultsReady();
    }

    /**
     * Called from onAttach, so a host that does not implement ResultListener fails as soon as the
     * fragment attaches, with a ClassCastException naming the context.
     */
    public final void attachListener(@NonNull Context context) {
        try {
            listener = (ResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    public final void detachListener() {
        listener = null;
    }

    /**
     * Does nothing when no listener is attached, for example after onDetach.
     */
    public final void notifyListener() {
        if (null != listener) {
            listener.onResultsReady();
        }
    }
    /*******************FINISH: LISTENER*********************/

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the adapter here, before any view exists, lets onViewCreated hand it straight
        // to the RecyclerView.
        setupAdapter(savedInstanceState);
    }

    @Override
    public void onDetach() {
        // The listener is cleared before the superclass detach, so no callback reaches the host
        // once the fragment has left it.
        detachListener();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the host hears onResultsReady each time the fragment is started
        // again, not just once.
        notifyListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view, savedInstanceState);
    }

    public final void setupAdapter(@Nullable Bundle savedInstanceState) {
        List<AbstractFlexibleItem> items;
        try {
            // requireContext works here because onCreate follows onAttach. Any exception while
            // loading yields an empty list and a logged error, so the adapter is still created and
            // the grid shows no items.
            items = TestResultRepository.getDisplayItems(requireContext());
        } catch (Exception e) {
            items = new ArrayList<>();
            Logger.skipTaggedError(TAG, "create AbstractFlexibleItem List error!", e);
        }
        // Items are expanded at start-up; scroll animations are off, while the remaining item
        // animations run for 800 ms with no delay.
        adapter = new ResultAdapter(items, this, true);
        // Adapter feature flags and item animation settings
        adapter.expandItemsAtStartUp()
                .setStickyHeaders(false)
                .setAutoCollapseOnExpand(false)
                .setAutoScrollOnExpand(true)
                .setAnimationOnForwardScrolling(false)
                .setAnimationOnReverseScrolling(false)
                .setOnlyEntryAnimation(false)
                .setAnimationEntryStep(false)

                .setAnimationInitialDelay(0L)
                .setAnimationDelay(0L)
                .setAnimationDuration(800L)
                .setAnimationInterpolator(new AccelerateDecelerateInterpolator());
    }

    public final void setupRecyclerView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Returns without setup when there is no binding, leaving the list with no layout manager
        // or adapter.
        if (null == getBinding()) return;

        // The grid has 6 spans. Each item reports its own span width out of these 6 via getSpanSize(max,
        // position).
        int max = 6;

        // FlexibleAdapter's grid layout manager, built with the six spans above.
        GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(requireContext(), max);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                AbstractFlexibleItem item = (AbstractFlexibleItem) adapter.getItem(i);
                if (null != item) {
                    // An item returning 6 fills a whole row, while two items returning 3 share one
                    // row.
                    return item.getSpanSize(max, i);
                }

                // Positions with no item fall back to a single span.
                return 1;
            }

            @Override
            public int getSpanGroupIndex(int position, int spanCount) {
                // These two overrides only defer to the default span computations.
                return super.getSpanGroupIndex(position, spanCount);
            }

            @Override
            public int getSpanIndex(int position, int spanCount) {
                return super.getSpanIndex(position, spanCount);
            }
        });

        getBinding().recyclerView.setLayoutManager(layoutManager);
        //间隔线
        getBinding().recyclerView.addItemDecoration(new ResultAdapter.ResultItemDecoration(requireContext()));

        // The adapter is attached last, after the layout manager and the divider decoration are in
        // place.
        getBinding().recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ResultListBinding createBinding(@NonNull LayoutInflater pLayoutInflater, ViewGroup pViewGroup) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return ResultListBinding.inflate(pLayoutInflater, pViewGroup, false);
    }
}
