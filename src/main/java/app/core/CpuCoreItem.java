/*
 * Carries the data of one monitoring row in public fields. Each constructor fills only the fields
 * its kind of row needs and leaves the rest at their defaults, such as a null model on chart rows.
 * History lists passed in are kept by reference, so samples the caller adds later show up in the
 * row.
 */
package app.core;

import com.android.module.common.hardware.CPUUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One row of the CPU monitoring list (CpuMonitoringAdapter): the CPU summary card, the overall
 * chart, or one core's frequency chart, by the constructor used. Frequencies are in MHz.
 */
public class CpuCoreItem {

    /** The summary card's and the overall chart's reading. */
    public int value;
    public String model;
    public int coreCount;
    public int minFreq;
    public int maxFreq;
    public LinkedList<Float> freqHistory;
    /** 1-based. */
    public int coreIndex;
    public String coreLabel;
    public String coreDetail;
    /** How many frequency clusters the CPU has (distinct core maxima). */
    public int type;
    /** This core's cluster, 1 for the slowest, counted up to type. */
    public int coreType;

    /** The CPU summary card. */
    public CpuCoreItem(int value, String model, int coreCount, int minFreq, int maxFreq) {
        this.value = value;
        this.model = model;
        this.coreCount = coreCount;
        this.minFreq = minFreq;
        this.maxFreq = maxFreq;
        this.freqHistory = new LinkedList<>();
    }

    /** The overall chart. */
    public CpuCoreItem(int value, LinkedList<Float> freqHistory) {
        this.value = value;
        this.freqHistory = freqHistory;
    }

    /** One core's chart; its cluster is found among the maxima of all cores. */
    public CpuCoreItem(int minFreq, int maxFreq, LinkedList<Float> freqHistory, int coreIndex, String coreLabel, String coreDetail) {
        this.minFreq = minFreq;
        this.maxFreq = maxFreq;
        this.freqHistory = freqHistory;
        this.coreIndex = coreIndex;
        this.coreLabel = coreLabel;
        this.coreDetail = coreDetail;
        // Clusters are the distinct nonzero core maxima, scaled down by 1,000,000 to compare with
        // this row's maxFreq, then sorted in ascending order.
        List<Integer> clusters = new ArrayList<>();
        // All cores are read again for every core row that is built.
        for (CPUUtils.CoreInfo core : CPUUtils.getCoreInfoList(null)) {
            int max = (int) (core.getMaxFreq() / 1000000L);
            if (max > 0 && !clusters.contains(max)) {
                clusters.add(max);
            }
        }
        java.util.Collections.sort(clusters);
        this.type = clusters.size();
        // For example, core maxima of 1800, 1800, 2400 and 3000 give clusters [1800, 2400, 3000],
        // so type is 3 and a core with maxFreq 2400 gets coreType 2. A maxFreq that matches no
        // cluster gives coreType 0.
        this.coreType = clusters.indexOf(maxFreq) + 1;
    }

    public String getModel() {
        return model;
    }

    public int getCoreCount() {
        return coreCount;
    }

    public int getMinFreq() {
        return minFreq;
    }

    public void setMinFreq(int minFreq) {
        this.minFreq = minFreq;
    }

    public int getMaxFreq() {
        return maxFreq;
    }

    public void setMaxFreq(int maxFreq) {
        this.maxFreq = maxFreq;
    }

    public int getReading() {
        return value;
    }

    /**
     * Sets the same value that getReading returns.
     */
    public void setFreq(int value) {
        this.value = value;
    }

    public LinkedList<Float> getFreqHistory() {
        return freqHistory;
    }

    public int getType() {
        return type;
    }

    public int getCoreType() {
        return coreType;
    }

    public int getCoreIndex() {
        return coreIndex;
    }
}
