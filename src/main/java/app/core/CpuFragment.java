/*
 * Shows live CPU frequencies in a two-column grid. onCreate builds the item list through
 * loadCpuData: position 0 is the overall summary, position 1 the overall frequency chart, and
 * positions 2 onward one item per core. onCreateView then binds that list and coreCount, so
 * loading must come first. From onActivityCreated a self-reposting Runnable sends MSG_REFRESH
 * every second to CpuHandler, whose handleMessage calls refreshCpuData to update the items in
 * place and notify the adapter for each position. onDetach stops the loop, and the static
 * frequency bounds are shared by every instance.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.module.app.R;
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper;
import com.android.module.app.ui.device.model.CPUInfo;
import com.android.module.common.hardware.CPUUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CpuFragment extends BaseLayoutFragment {
    public static final String TAG = "yu0";
    public static final int MSG_REFRESH = 0;
    public static final int REFRESH_INTERVAL_MS = 1000;

    public OnFragmentInteractionListener listener;
    public DeviceInfoAliasHelper deviceInfoAliasHelper;

    public RecyclerView cpuRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public CpuMonitoringAdapter cpuMonitoringAdapter;
    /**
     * The order is fixed at load time, because refreshCpuData addresses items only by position: 0,
     * 1 and i + 2.
     */
    public List<CpuCoreItem> cpuMonitoringItemList;
    public List<CPUUtils.CoreInfo> cpuCoreList;
    public CPUUtils.CoreInfo currentCore;
    public CPUInfo cpuInfo;
    public CpuCoreItem currentItem;
    public CpuHandler updateHandler;

    // Current frequency as read on API 25 and below
    public int currentFreq;
    // Current frequency as read above API 25
    public int currentFreqRounded;
    public int coreCount;
    public String cpuName;
    /**
     * These overall bounds come from CPUUtils divided by 1,000,000, and they feed only the summary
     * item.
     */
    public float minFreq;
    public float maxFreq;
    public float coreFreq;
    // Frequency bounds shared by all instances
    public static float globalMinFreq;
    /**
     * loadCpuData overwrites both bounds for each core, so afterwards they hold the last core's
     * range; refreshCpuData only widens them.
     */
    public static float globalMaxFreq;
    /**
     * A scratch reference to whichever item's history is currently being built or updated.
     */
    public LinkedList<Float> freqHistoryList; // Queue for frequency history

    public CpuFragment() {
    }

    public static CpuFragment newInstance() {
        return new CpuFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears any earlier loop and queued messages, so running this callback again never leaves
        // two loops polling at once.
        updateHandler.removeCallbacksAndMessages(null);
        // The Runnable reposts itself after each tick, so it repeats every REFRESH_INTERVAL_MS
        // until onDetach removes it.
        updateHandler.post(new Runnable() {
            @Override
            public void run() {
                updateHandler.sendEmptyMessage(MSG_REFRESH);
                updateHandler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement the listener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before onActivityCreated posts to it.
        updateHandler = new CpuHandler(this);
        // Runs before onCreateView, so the adapter and the span lookup see the filled list and the
        // final coreCount.
        loadCpuData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_cpu, container, false);
        setupRecyclerView(fragmentView);
        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        if (updateHandler != null) {
            // Stops the refresh loop, so refreshCpuData no longer runs after detaching.
            updateHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The report is sent only when the page is both resumed and visible, so whichever of
        // onResume or setUserVisibleHint comes second sends it.
        if (getUserVisibleHint()) {
            EventReporter.reportTempMonitor(activity, 2, 0, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isResumed()) {
            EventReporter.reportTempMonitor(activity, 2, 0, 0);
        }
    }

    public final void setupRecyclerView(View view) {
        this.cpuRecyclerView = (RecyclerView) ViewUtils.findChildView(view, R.id.rv_fragment_cpu);

        // Setup grid layout
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1, and any position past the core items, span both columns. Core
                // items take one column each unless there is a single core. For example, with
                // coreCount 4, positions 2 to 5 are half width and position 6 would be full width.
                if (position > 1 && position <= coreCount + 1) {
                    return (coreCount == 1) ? 2 : 1;
                } else {
                    return 2;
                }
            }
        });

        cpuMonitoringAdapter = new CpuMonitoringAdapter(context, cpuMonitoringItemList);
        cpuRecyclerView.setLayoutManager(gridLayoutManager);
        cpuRecyclerView.setAdapter(cpuMonitoringAdapter);

        // Add spacing between grid items
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(coreCount, 16, 15, 30, 15);
        cpuRecyclerView.addItemDecoration(gridSpacingItemDecoration);
    }

    public final void loadCpuData() {
        cpuMonitoringItemList = new ArrayList<>();

        // Get basic CPU information
        CPUUtils.refresh(context);

        // Build CPU and system info
        deviceInfoAliasHelper = DeviceInfoAliasHelper.getInstance(context);
        cpuInfo = deviceInfoAliasHelper.buildCpuInfo();

        cpuName = cpuInfo.getCpuName();
        // When a value is empty, the name falls back from the CPU name to the CPU hardware string,
        // then to the system hardware name.
        if (TextUtils.isEmpty(cpuName)) {
            cpuName = cpuInfo.getCpuHardware();
            if (TextUtils.isEmpty(cpuName)) {
                cpuName = deviceInfoAliasHelper.buildSysInfo().getHardwareName();
            }
        }

        coreCount = CPUUtils.getCoreCount();

        // Get frequency range
        minFreq = ((float) CPUUtils.getMinFreq(context)) / 1000000.0f;
        maxFreq = ((float) CPUUtils.getMaxFreq(context)) / 1000000.0f;

        // Above API 25 the overall frequency comes from readCurrentFreq, rounded; on older
        // versions it comes from getCurrentFreq.
        if (Build.VERSION.SDK_INT > 25) {
            currentFreqRounded = Math.round(CPUUtils.readCurrentFreq(context));

            // Add overall CPU item
            currentItem = new CpuCoreItem(currentFreqRounded, cpuName, coreCount, (int) minFreq, (int) maxFreq);
            cpuMonitoringItemList.add(currentItem);

            // Add frequency trend chart
            freqHistoryList = new LinkedList<>();

            // Only the chart history takes the absolute value: a reading of -1200 is stored as
            // 1200.0, while both items keep -1200 as their frequency.
            float safeFrequency = (currentFreqRounded < 0) ? Math.abs(currentFreqRounded) : currentFreqRounded;
            freqHistoryList.offer(safeFrequency);

            // Add graph item
            currentItem = new CpuCoreItem(currentFreqRounded, freqHistoryList);
            cpuMonitoringItemList.add(currentItem);
        } else {
            currentFreq = CPUUtils.getCurrentFreq();

            // Add overall CPU item
            currentItem = new CpuCoreItem(currentFreq, cpuName, coreCount, (int) minFreq, (int) maxFreq);
            cpuMonitoringItemList.add(currentItem);

            // Add frequency trend chart
            freqHistoryList = new LinkedList<>();
            freqHistoryList.offer((float) currentFreq);

            // Add graph item
            currentItem = new CpuCoreItem(currentFreq, freqHistoryList);
            cpuMonitoringItemList.add(currentItem);
        }

        // Add individual core monitoring items
        cpuCoreList = CPUUtils.getCoreInfoList(context);
        // With no core list, only the two overall items exist, and refreshCpuData likewise stops
        // after them.
        if (cpuCoreList == null) {
            return;
        }

        for (int i = 0; i < cpuCoreList.size(); i++) {
            currentCore = cpuCoreList.get(i);
            // A null core ends the loop, so none of the later cores get items.
            if (currentCore == null) break;

            // Extract core frequency information
            globalMinFreq = ((float) currentCore.getMinFreq()) / 1000000.0f;
            globalMaxFreq = ((float) currentCore.getMaxFreq()) / 1000000.0f;
            coreFreq = ((float) currentCore.getCurFreq()) / 1000000.0f;

            // Clamp a known frequency into the core's range
            if (coreFreq > 0.0f) {
                if (coreFreq < globalMinFreq) coreFreq = globalMinFreq;
                if (coreFreq > globalMaxFreq) coreFreq = globalMaxFreq;
            }

            // Create frequency history for this core
            freqHistoryList = new LinkedList<>();
            freqHistoryList.offer(coreFreq);

            // Create monitoring item for this core
            currentItem = new CpuCoreItem((int) globalMinFreq, (int) globalMaxFreq, freqHistoryList, i + 1, currentCore.getCoreLabel(), currentCore.getCoreDetail());
            cpuMonitoringItemList.add(currentItem);
        }
    }

    public final void refreshCpuData() {
        CPUUtils.refresh(context);

        if (Build.VERSION.SDK_INT > 25) {
            // Update overall CPU frequency and chart data
            currentFreqRounded = Math.round(CPUUtils.readCurrentFreq(context));

            currentItem = cpuMonitoringItemList.get(0);
            currentItem.setFreq(currentFreqRounded);
            // Passing a non-null payload lets the adapter rebind the item partially instead of
            // fully.
            cpuMonitoringAdapter.notifyItemRangeChanged(0, 1, "");

            currentItem = cpuMonitoringItemList.get(1);
            currentItem.setFreq(currentFreqRounded);
            freqHistoryList = currentItem.getFreqHistory();
            // Caps the history at 60 samples by dropping the oldest before adding; at one refresh
            // per second that is about the last minute.
            if (freqHistoryList.size() >= 60) {
                freqHistoryList.poll();
            }
            // As in loadCpuData, the history stores the absolute value.
            freqHistoryList.offer((float) Math.abs(currentFreqRounded));
            cpuMonitoringAdapter.notifyItemRangeChanged(1, 1, "");
        } else {
            // Update overall CPU frequency and chart data
            currentFreq = CPUUtils.getCurrentFreq();

            currentItem = cpuMonitoringItemList.get(0);
            currentItem.setFreq(currentFreq);
            cpuMonitoringAdapter.notifyItemRangeChanged(0, 1, "");

            currentItem = cpuMonitoringItemList.get(1);
            currentItem.setFreq(currentFreq);
            freqHistoryList = currentItem.getFreqHistory();
            if (freqHistoryList.size() >= 60) {
                freqHistoryList.poll();
            }
            freqHistoryList.offer((float) currentFreq);
            cpuMonitoringAdapter.notifyItemRangeChanged(1, 1, "");
        }

        // Update individual core monitoring data
        cpuCoreList = CPUUtils.getCoreInfoList(context);
        if (cpuCoreList == null) {
            return;
        }

        for (int i = 0; i < cpuCoreList.size(); i++) {
            currentCore = cpuCoreList.get(i);
            if (currentCore == null) break;

            // Assumes the core list has no more entries than when the items were built, since core
            // i maps to position i + 2.
            currentItem = cpuMonitoringItemList.get(i + 2);

            // Update frequency information
            coreFreq = ((float) currentCore.getCurFreq()) / 1000000.0f;
            float coreMinFreq = ((float) currentCore.getMinFreq()) / 1000000.0f;
            float coreMaxFreq = ((float) currentCore.getMaxFreq()) / 1000000.0f;

            // The shared bounds only widen here. A core minimum of 300 lowers globalMinFreq from
            // 500 to 300, and later refreshes never raise it back.
            if (globalMinFreq > coreMinFreq) globalMinFreq = coreMinFreq;
            if (globalMaxFreq < coreMaxFreq) globalMaxFreq = coreMaxFreq;

            // Clamp a known frequency into the overall range
            if (coreFreq > 0.0f) {
                if (coreFreq < globalMinFreq) coreFreq = globalMinFreq;
                if (coreFreq > globalMaxFreq) coreFreq = globalMaxFreq;
            }

            // Every core item receives the same shared bounds, not its own.
            currentItem.setMinFreq((int) globalMinFreq);
            currentItem.setMaxFreq((int) globalMaxFreq);

            // Update frequency history
            freqHistoryList = currentItem.getFreqHistory();
            if (freqHistoryList.size() >= 60) {
                freqHistoryList.poll();
            }
            freqHistoryList.offer(coreFreq);

            cpuMonitoringAdapter.notifyItemRangeChanged(i + 2, 1, "");
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Handler for periodic CPU data updates
     */
    public static class CpuHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while messages are still queued; once
         * it is cleared, a message does nothing.
         */
        public WeakReference<CpuFragment> activityRef;

        public CpuHandler(CpuFragment fragment) {
            this.activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (message == null) return;

            int what = message.what;
            // Only MSG_REFRESH triggers a refresh; other message codes are ignored.
            if (what == MSG_REFRESH) {
                CpuFragment fragment = activityRef.get();
                if (fragment != null) {
                    fragment.refreshCpuData();
                }
            }
        }
    }
}
