/*
 * Orders CPUUtils.ThermalZone entries by the value each frequency() call returns, lowest first.
 */
package com.android.module.common.hardware

class CpuCoreInfoComparator : Comparator<CPUUtils.ThermalZone> {
    override fun compare(o1: CPUUtils.ThermalZone, o2: CPUUtils.ThermalZone): Int {
        return compareValues(o1.frequency(), o2.frequency())
    }
}
