/*
 * Defines the finish conditions and safety guards a stress test can be set up with, plus static
 * helpers that route raw readings to them. A FinishCondition is fed either elapsed milliseconds
 * (time based) or the current battery percent (battery based) and reports whether the run is done,
 * a progress value and display strings. A SafeGuard is fed either a temperature or a battery
 * status integer and reports whether its limit is exceeded and which warnings to show. Both base
 * types are Parcelable, writing the base id before subclass fields, and compare and hash by id
 * alone. The TestAvailable and SafeAvailable enums hold the preset instances offered for
 * selection.
 */
package com.android.module.app.ui.teststress.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.android.module.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 压力测试规范：结束条件(FinishCondition)与安全保护项(SafeGuard)的定义
 **/
public class StressTestSpec {
    /**
     * Callers pass both readings because the guard type is only known at run time; the temperature
     * goes to a TempSafeGuard and the status, autoboxed to Integer, to a BatteryStatusSafeGuard,
     * and the other value is ignored.
     */
    public static boolean isGuardTriggered(@NonNull SafeGuard<?> safeGuard, float currentTemperature, int mLastBatteryStatus) {
        if(safeGuard instanceof TempSafeGuard) {
            TempSafeGuard t = (TempSafeGuard) safeGuard;
            return t.isExceeded(currentTemperature);
        } else if(safeGuard instanceof BatteryStatusSafeGuard) {
            BatteryStatusSafeGuard t = (BatteryStatusSafeGuard) safeGuard;
            return t.isExceeded(mLastBatteryStatus);
        }
        // Any SafeGuard subclass other than the two checked above ends here, so a new subclass
        // must also be added to every dispatcher in this class.
        throw new IllegalStateException("Unknow SafeGuard..." + safeGuard.getClass().getName());
    }

    /**
     * Returns false for any temperature guard and true for any battery status guard, as fixed by
     * their implementations below.
     */
    public static boolean isChargeRequired(@NonNull SafeGuard<?> safeGuard) {
        if(safeGuard instanceof TempSafeGuard) {
            return ((TempSafeGuard) safeGuard).isChargeRequired();
        } else if(safeGuard instanceof BatteryStatusSafeGuard) {
            return ((BatteryStatusSafeGuard) safeGuard).isChargeRequired();
        }
        throw new IllegalStateException("Unknow SafeGuard..." + safeGuard.getClass().getName());
    }

    /**
     * Like the other condition dispatchers, the elapsed time is boxed to Long for a
     * TimeFinishCondition and the battery percent to Float for a BatteryPercentFinishCondition;
     * the unused argument has no effect on the result.
     */
    public static String getConditionFormattedValue(@NonNull Context context, @NonNull FinishCondition<?> condition, long elapsedRealtime, float currentBatteryPercent) {
        if(condition instanceof TimeFinishCondition) {
            TimeFinishCondition c = (TimeFinishCondition) condition;
            return c.getFormattedValueText(context, elapsedRealtime);
        } else if(condition instanceof BatteryPercentFinishCondition) {
            BatteryPercentFinishCondition c = (BatteryPercentFinishCondition) condition;
            return c.getFormattedValueText(context, currentBatteryPercent);
        }
        throw new IllegalStateException("Unknow FinishCondition..." + condition.getClass().getName());
    }

    /**
     * Both implementations return a fixed label string whatever the reading, so the reading only
     * selects the branch.
     */
    public static String getConditionRemainingText(@NonNull Context context, @NonNull FinishCondition<?> condition, long elapsedRealtime, float currentBatteryPercent) {
        if(condition instanceof TimeFinishCondition) {
            TimeFinishCondition c = (TimeFinishCondition) condition;
            return c.getRemainingText(context, elapsedRealtime);
        } else if(condition instanceof BatteryPercentFinishCondition) {
            BatteryPercentFinishCondition c = (BatteryPercentFinishCondition) condition;
            return c.getRemainingText(context, currentBatteryPercent);
        }
        throw new IllegalStateException("Unknow FinishCondition..." + condition.getClass().getName());
    }

    /**
     * For the time condition the current text is whole elapsed minutes; for the battery condition
     * it is the truncated percent.
     */
    public static String getConditionCurrentText(@NonNull Context context, @NonNull FinishCondition<?> condition, long elapsedRealtime, float currentBatteryPercent) {
        if(condition instanceof TimeFinishCondition) {
            TimeFinishCondition c = (TimeFinishCondition) condition;
            return c.getCurrentText(context, elapsedRealtime);
        } else if(condition instanceof BatteryPercentFinishCondition) {
            BatteryPercentFinishCondition c = (BatteryPercentFinishCondition) condition;
            return c.getCurrentText(context, currentBatteryPercent);
        }
        throw new IllegalStateException("Unknow FinishCondition..." + condition.getClass().getName());
    }

    /**
     * Both total texts depend only on the configured target, not on the reading passed in.
     */
    public static String getConditionTotalText(@NonNull Context context, @NonNull FinishCondition<?> condition, long elapsedRealtime, float currentBatteryPercent) {
        if(condition instanceof TimeFinishCondition) {
            TimeFinishCondition c = (TimeFinishCondition) condition;
            return c.getTotalText(context, elapsedRealtime);
        } else if(condition instanceof BatteryPercentFinishCondition) {
            BatteryPercentFinishCondition c = (BatteryPercentFinishCondition) condition;
            return c.getTotalText(context, currentBatteryPercent);
        }
        throw new IllegalStateException("Unknow FinishCondition..." + condition.getClass().getName());
    }

    /**
     * Time conditions yield 0 to 100, while battery conditions always yield -1.
     */
    public static int getConditionProgressPercent(@NonNull FinishCondition<?> condition, long elapsedRealtime, float currentBatteryPercent) {
        if(condition instanceof TimeFinishCondition) {
            TimeFinishCondition c = (TimeFinishCondition) condition;
            return c.getProgressPercent(elapsedRealtime);
        } else if(condition instanceof BatteryPercentFinishCondition) {
            BatteryPercentFinishCondition c = (BatteryPercentFinishCondition) condition;
            return c.getProgressPercent(currentBatteryPercent);
        }
        throw new IllegalStateException("Unknow FinishCondition..." + condition.getClass().getName());
    }

    /**
     * A time condition finishes once progress reaches 100; a battery condition finishes once the
     * reading falls to or below its target percent.
     */
    public static boolean isConditionFinished(@NonNull FinishCondition<?> condition, long elapsedRealtime, float currentBatteryPercent) {
        if(condition instanceof TimeFinishCondition) {
            TimeFinishCondition c = (TimeFinishCondition) condition;
            return c.isFinished(elapsedRealtime);
        } else if(condition instanceof BatteryPercentFinishCondition) {
            BatteryPercentFinishCondition c = (BatteryPercentFinishCondition) condition;
            return c.isFinished(currentBatteryPercent);
        }
        throw new IllegalStateException("Unknow FinishCondition..." + condition.getClass().getName());
    }

    /**
     * Each guard builds its primary and secondary warnings from its own string resources; the
     * temperature guard formats its limit into both.
     */
    public static String getPrimaryWarningText(@NonNull Context context, @NonNull SafeGuard<?> safeGuard) {
        if(safeGuard instanceof TempSafeGuard) {
            TempSafeGuard t = (TempSafeGuard) safeGuard;
            return t.getPrimaryWarningText(context);
        } else if(safeGuard instanceof BatteryStatusSafeGuard) {
            BatteryStatusSafeGuard t = (BatteryStatusSafeGuard) safeGuard;
            return t.getPrimaryWarningText(context);
        }
        throw new IllegalStateException("Unknow SafeGuard..." + safeGuard.getClass().getName());
    }

    public static String getSecondaryWarningText(@NonNull Context context, @NonNull SafeGuard<?> safeGuard) {
        if(safeGuard instanceof TempSafeGuard) {
            TempSafeGuard t = (TempSafeGuard) safeGuard;
            return t.getSecondaryWarningText(context);
        } else if(safeGuard instanceof BatteryStatusSafeGuard) {
            BatteryStatusSafeGuard t = (BatteryStatusSafeGuard) safeGuard;
            return t.getSecondaryWarningText(context);
        }
        throw new IllegalStateException("Unknow SafeGuard..." + safeGuard.getClass().getName());
    }

    /**
     * 安全保护项，相等性与哈希只取决于 id
     */
    public static abstract class SafeGuard<P> implements Parcelable {
        /**
         * Sole identity of the guard: equals and hashCode read nothing else, and it is the first
         * value written to and read from a Parcel.
         */
        public long id;

        public SafeGuard(long id) {
            this.id = id;
        }

        /** 安全项的标题 */
        @NonNull
        public abstract String getTitleText(@NonNull Context context);
        /** 安全项的描述 */
        @NonNull
        public abstract String getDescriptionText(@NonNull Context context);
        /** 检测的间隔时间(毫秒) */
        public abstract long getIntervalMillis();
        /** 保护项ID */
        public long getId() {
            return id;
        }
        /** 是否超出阈值 */
        public abstract boolean isExceeded(@NonNull P v);
        /** 主要警告信息 */
        @NonNull
        public abstract String getPrimaryWarningText(@NonNull Context context);
        /** 次要警告信息 */
        @NonNull
        public abstract String getSecondaryWarningText(@NonNull Context context);
        /**
         * Tells whether the guard is tied to a charging state; the temperature guard returns false
         * and the battery status guard true.
         */
        public abstract boolean isChargeRequired();

        @Override
        public int hashCode() {
            // Folds the high and low 32 bits of the long id together, the same mix Long uses; id 1
            // hashes to 1.
            return (int) (id ^ (id >>> 32));
        }
        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            }
            // Any two SafeGuards with the same id are equal, even when their subclasses or
            // thresholds differ.
            if(!(o instanceof SafeGuard)) {
                return false;
            }
            SafeGuard<?> that = (SafeGuard<?>) o;
            if(id != that.id) {
                return false;
            }
            return true;
        }
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Subclasses call this first and then append their own fields, so the matching Parcel
            // constructors must read the id first.
            dest.writeLong(this.id);
        }
        /**
         * Used only through subclass constructors; it consumes the id so the subclass reads
         * continue from the next value.
         */
        public SafeGuard(Parcel source) {
            this.id = source.readLong();
        }
    }

    /**
     * 电量结束条件：当前电量降到目标电量时结束
     */
    public static class BatteryPercentFinishCondition extends FinishCondition<Float> {

        /**
         * Target battery level; the test ends once the current level is at or below it.
         */
        public float percent;

        public BatteryPercentFinishCondition(long id, float percent) {
            super(id);
            this.percent = percent;
        }

        @NonNull
        @Override
        public String getTitleText(@NonNull Context context) {
            // The target is shown rounded, so a 5.00 target appears as 5.
            return context.getString(R.string.dianliangxiaohaozhi_x, getRoundedPercent());
        }

        @NonNull
        @Override
        public String getEndText(@NonNull Context context) {
            return context.getString(R.string.dianliangxiaohaozhi_x_shijieshu, getRoundedPercent());
        }

        @NonNull
        @Override
        public String getCurrentText(@NonNull Context context, @NonNull Float batteryPercent) {
            // intValue truncates, so 37.9 shows as 37, while getFormattedValueText rounds the same
            // reading to 38.
            return context.getString(R.string.dangqianshoujidianliang_x, batteryPercent.intValue());
        }

        @NonNull
        @Override
        public String getTotalText(@NonNull Context context, @NonNull Float batteryPercent) {
            // Returns the same text as getEndText; the current battery percent is not used.
            return context.getString(R.string.dianliangxiaohaozhi_x_shijieshu, getRoundedPercent());
        }

        public final int getRoundedPercent() {
            // Math.round on a float returns an int, rounding halves up: 4.5 gives 5.
            return Math.round(percent);
        }

        @Override
        public int getProgressPercent(@NonNull Float batteryPercent) {
            // Returns -1 for every input, outside the 0 to 100 range the time condition uses.
            return -1;
        }

        @Override
        public boolean isFinished(@NonNull Float batteryPercent) {
            // Inclusive comparison: with a target of 5.0 a reading of 5.0 finishes and 5.1 does
            // not.
            return percent >= batteryPercent;
        }

        @NonNull
        @Override
        public String getFormattedValueText(@NonNull Context context, @NonNull Float batteryPercent) {
            // Rounds the reading to the nearest whole percent before formatting it.
            return context.getString(com.antutu.benchmark.auto.R.string.unit_percent_with_int, Math.round(batteryPercent));
        }

        @NonNull
        @Override
        public String getRemainingText(@NonNull Context context, @NonNull Float batteryPercent) {
            // Fixed label text; the reading is not used.
            return context.getString(R.string.dangqiandianliang);
        }

        /**
         * Required by Parcelable so the concrete type can be rebuilt from a Parcel.
         */
        public static final Parcelable.Creator<BatteryPercentFinishCondition> CREATOR = new Parcelable.Creator<BatteryPercentFinishCondition>() {
            public BatteryPercentFinishCondition createFromParcel(Parcel source) {
                return new BatteryPercentFinishCondition(source);
            }

            public BatteryPercentFinishCondition[] newArray(int size) {
                return new BatteryPercentFinishCondition[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the id through the base class and then the float target, the order the Parcel
            // constructor reads them in.
            super.writeToParcel(dest, flags);
            dest.writeFloat(this.percent);
        }

        public BatteryPercentFinishCondition(Parcel source) {
            // The base constructor reads the id first; the float must come after it to match
            // writeToParcel.
            super(source);
            this.percent = source.readFloat();
        }
    }

    /**
     * 时长结束条件：测试持续指定分钟数后结束
     */
    public static class TimeFinishCondition extends FinishCondition<Long> {

        /**
         * Configured run length in whole minutes, turned into milliseconds by getDurationMillis.
         */
        public int minutes;

        public TimeFinishCondition(long id, int minutes) {
            super(id);
            this.minutes = minutes;
        }

        @NonNull
        @Override
        public String getTitleText(@NonNull Context context) {
            return context.getString(R.string.x_fenzhong, minutes);
        }

        @NonNull
        @Override
        public String getEndText(@NonNull Context context) {
            return context.getString(R.string.x_fenzhonghoujieshu, minutes);
        }

        @NonNull
        @Override
        public String getCurrentText(@NonNull Context context, @NonNull Long elapsedRealtime) {
            // Elapsed milliseconds are truncated to whole minutes: 119999 ms shows as 1.
            return context.getString(R.string.x_fenzhong, (int) TimeUnit.MILLISECONDS.toMinutes(elapsedRealtime));
        }

        @NonNull
        @Override
        public String getTotalText(@NonNull Context context, @NonNull Long elapsedRealtime) {
            // Shows the configured minutes; the elapsed time passed in is not used.
            return context.getString(R.string.gong_x_fenzhong, minutes);
        }

        @Override
        public int getProgressPercent(@NonNull Long elapsedRealtime) {
            // Non positive elapsed time yields 0, and anything at or past the full duration yields
            // 100, so the result stays within 0 to 100.
            if(elapsedRealtime <= 0) {
                return 0;
            } else if(elapsedRealtime >= getDurationMillis()) {
                return 100;
            } else {
                // The double product is truncated by the cast: for 15 minutes (900000 ms), 450000
                // ms gives 50 and 899999 ms gives 99, so 100 is only reached at the full duration.
                return (int) (100.00 * elapsedRealtime / getDurationMillis());
            }
        }

        @Override
        public boolean isFinished(@NonNull Long elapsedRealtime) {
            // True exactly when elapsed time is at least the full duration, because progress hits
            // 100 only in that branch.
            return getProgressPercent(elapsedRealtime) >= 100;
        }

        @NonNull
        @Override
        public String getFormattedValueText(@NonNull Context context, @NonNull Long elapsedRealtime) {
            // Remaining time is clamped into the range from 0 to the full duration, so overrun
            // shows zero and negative elapsed time shows the full length.
            long rest = getDurationMillis() - elapsedRealtime;
            if(rest < 0) {
                rest = 0;
            } else if(rest > getDurationMillis()) {
                rest = getDurationMillis();
            }
            // Seconds are truncated before formatting: 840000 ms left gives 840 s, shown by
            // DateUtils as 14:00, and 1500 ms shows as 00:01.
            return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(rest));
        }

        @NonNull
        @Override
        public String getRemainingText(@NonNull Context context, @NonNull Long elapsedRealtime) {
            return context.getString(R.string.shengyushichang);
        }

        public final long getDurationMillis() {
            // Converts minutes to milliseconds at 60000 per minute: 15 gives 900000.
            return minutes * 60 * 1000;
        }

        public static final Parcelable.Creator<TimeFinishCondition> CREATOR = new Parcelable.Creator<TimeFinishCondition>() {
            public TimeFinishCondition createFromParcel(Parcel source) {
                return new TimeFinishCondition(source);
            }

            public TimeFinishCondition[] newArray(int size) {
                return new TimeFinishCondition[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base id first, then the minute count, matching the read order in the Parcel
            // constructor.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.minutes);
        }

        public TimeFinishCondition(Parcel source) {
            super(source);
            this.minutes = source.readInt();
        }
    }

    /**
     * 温度保护：温度超过阈值(摄氏度)时触发
     */
    public static class TempSafeGuard extends SafeGuard<Float> {

        @StringRes
        public int titleResId;
        @StringRes
        public int descriptionResId;
        /**
         * Threshold in whole degrees; the reading must be strictly above it to count as exceeded.
         */
        public int temperatureLimit;

        public TempSafeGuard(long id, int titleResId, int descriptionResId, int temperatureLimit) {
            super(id);
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.temperatureLimit = temperatureLimit;
        }

        @NonNull
        @Override
        public String getTitleText(@NonNull Context context) {
            return context.getString(titleResId);
        }

        @NonNull
        @Override
        public String getDescriptionText(@NonNull Context context) {
            return context.getString(descriptionResId);
        }

        @Override
        public long getIntervalMillis() {
            // Temperature is meant to be checked every 30000 ms, half the battery status guard's
            // interval.
            return 30 * 1000;
        }

        @Override
        public boolean isExceeded(@NonNull Float currentTemperature) {
            // Strict comparison against the int limit: with a 45 limit, 45.0 is not exceeded and
            // 45.1 is.
            return currentTemperature > temperatureLimit;
        }

        @NonNull
        @Override
        public String getPrimaryWarningText(@NonNull Context context) {
            // The limit value is passed as the format argument of both warning strings.
            return context.getString(R.string.dianchiyichaoguoanquanwendu1, temperatureLimit);
        }

        @NonNull
        @Override
        public String getSecondaryWarningText(@NonNull Context context) {
            return context.getString(R.string.dianchiyichaoguoanquanwendu2, temperatureLimit);
        }

        @Override
        public boolean isChargeRequired() {
            // This guard does not depend on charging, so the dispatcher isChargeRequired returns
            // false for it.
            return false;
        }

        public static final Creator<TempSafeGuard> CREATOR = new Creator<TempSafeGuard>() {
            public TempSafeGuard createFromParcel(Parcel source) {
                return new TempSafeGuard(source);
            }

            public TempSafeGuard[] newArray(int size) {
                return new TempSafeGuard[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is id, title resource, description resource, limit; the Parcel constructor
            // below reads the same order.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.titleResId);
            dest.writeInt(this.descriptionResId);
            dest.writeInt(this.temperatureLimit);
        }

        public TempSafeGuard(Parcel source) {
            super(source);
            this.titleResId = source.readInt();
            this.descriptionResId = source.readInt();
            this.temperatureLimit = source.readInt();
        }
    }

    /**
     * 电池状态保护：当前电池状态在指定的状态列表中时触发
     */
    public static class BatteryStatusSafeGuard extends SafeGuard<Integer>  {

        @StringRes
        public int titleResId;
        @StringRes
        public int descriptionResId;
        /**
         * Status codes that trigger this guard; isExceeded matches the reading against each entry
         * exactly.
         */
        public int[] batteryLevels;


        public BatteryStatusSafeGuard(long id, int titleResId, int descriptionResId, int... batteryLevels) {
            super(id);
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.batteryLevels = batteryLevels;
        }

        @Override
        @NonNull
        public String getTitleText(@NonNull Context context) {
            return context.getString(titleResId);
        }

        @Override
        @NonNull
        public String getDescriptionText(@NonNull Context context) {
            return context.getString(descriptionResId);
        }

        @Override
        public long getIntervalMillis() {
            // Battery status is meant to be checked every 60000 ms.
            return 60 * 1000;
        }

        @Override
        public boolean isExceeded(@NonNull Integer batteryLevel) {
            // Linear scan comparing each code with the unboxed reading; an empty array means the
            // guard never triggers.
            for(int i : batteryLevels) {
                if(i == batteryLevel) {
                    return true;
                }
            }
            return false;
        }

        @NonNull
        @Override
        public String getPrimaryWarningText(@NonNull Context context) {
            return context.getString(R.string.chongdianqiyijieru1);
        }

        @NonNull
        @Override
        public String getSecondaryWarningText(@NonNull Context context) {
            return context.getString(R.string.chongdianqiyijieru2);
        }

        @Override
        public boolean isChargeRequired() {
            // Marks this guard as the charging related one for the isChargeRequired dispatcher.
            return true;
        }

        public static final Creator<BatteryStatusSafeGuard> CREATOR = new Creator<BatteryStatusSafeGuard>() {
            public BatteryStatusSafeGuard createFromParcel(Parcel source) {
                return new BatteryStatusSafeGuard(source);
            }

            public BatteryStatusSafeGuard[] newArray(int size) {
                return new BatteryStatusSafeGuard[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.titleResId);
            dest.writeInt(this.descriptionResId);
            // writeIntArray records the length before the values, which createIntArray relies on
            // when reading back.
            dest.writeIntArray(this.batteryLevels);
        }

        public BatteryStatusSafeGuard(Parcel source) {
            super(source);
            this.titleResId = source.readInt();
            this.descriptionResId = source.readInt();
            // Rebuilds the array from the length and values written by writeIntArray, after the id
            // and the two resource ids.
            this.batteryLevels = source.createIntArray();
        }
    }

    /**
     * 测试结束条件，相等性与哈希只取决于 id
     */
    public abstract static class FinishCondition<P> implements Parcelable {
        /**
         * Sole identity of the condition: equals and hashCode use nothing else, and it is written
         * to a Parcel before subclass fields.
         */
        public long id;

        public FinishCondition(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        @NonNull
        public abstract String getTitleText(@NonNull Context context);
        @NonNull
        public abstract String getEndText(@NonNull Context context);
        @NonNull
        public abstract String getCurrentText(@NonNull Context context, @NonNull P currentParam);
        @NonNull
        public abstract String getTotalText(@NonNull Context context, @NonNull P currentParam);
        public abstract int getProgressPercent(@NonNull P currentValue);
        public abstract boolean isFinished(@NonNull P p);
        @NonNull
        public abstract String getFormattedValueText(@NonNull Context context, @NonNull P p);
        @NonNull
        public abstract String getRemainingText(@NonNull Context context, @NonNull P p);
        @Override
        public int hashCode() {
            // Same fold as SafeGuard, so an id of 3 hashes to 3.
            return (int) (id ^ (id >>> 32));
        }
        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            }
            // Any two FinishConditions with equal ids are equal, so a time condition and a battery
            // condition sharing an id would match.
            if(!(o instanceof FinishCondition)) {
                return false;
            }
            FinishCondition<?> that = (FinishCondition<?>) o;
            if(id != that.id) {
                return false;
            }
            return true;
        }
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Subclasses write their own field after this call, so their Parcel constructors must
            // call the base constructor before reading.
            dest.writeLong(this.id);
        }
        public FinishCondition(Parcel source) {
            this.id = source.readLong();
        }
    }

    /**
     * 测试前选择测试类型
     */
    public enum TestAvailable {
        /**
         * Each entry's condition id matches its enum id, 1 to 5, and the four time entries carry
         * no safety guards.
         */
        FIFTEEN_MINUTES(1, new TimeFinishCondition(1, 15)),
        THIRTY_MINUTES(2, new TimeFinishCondition(2, 30)),
        FORTY_FIVE_MINUTES(3, new TimeFinishCondition(3, 45)),
        SIXTY_MINUTES(4, new TimeFinishCondition(4, 60)),
        /**
         * The only entry with a guard: it ends at 5 percent battery and adds a battery status
         * guard with id 4 that triggers on status codes 2 and 5.
         */
        BATTERY_PERCENT_5(5, new BatteryPercentFinishCondition(5, 5.00F),
                new BatteryStatusSafeGuard(4, R.string.sishiwuduzhengchang, R.string.sishiwuduzhengchang_desc, 2, 5));
        private final int mId;
        private final FinishCondition<?> mFinishCondition;
        /**
         * Guards that come with the chosen test itself, separate from the temperature guards in
         * SafeAvailable.
         */
        private final List<SafeGuard<?>> mSafeGuardList;

        TestAvailable(int id, FinishCondition<?> finishCondition, SafeGuard<?>...safeGuards) {
            this.mId = id;
            this.mFinishCondition = finishCondition;
            this.mSafeGuardList = new ArrayList<>();
            // With no guard arguments the varargs array is empty rather than null; either way the
            // list stays empty.
            if(safeGuards != null && safeGuards.length > 0) {
                this.mSafeGuardList.addAll(Arrays.asList(safeGuards));
            }
        }

        public FinishCondition<?> getFinishCondition() {
            return mFinishCondition;
        }

        /**
         * Used when no choice has been made; it is the 45 minute time condition.
         */
        public static TestAvailable getDefault() {
            return FORTY_FIVE_MINUTES;
        }

        public List<SafeGuard<?>> getSafeGuardList() {
            // Returns the enum's own list, so any change made through it is seen by every later
            // caller of this entry.
            return mSafeGuardList;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * 测试环境保护项目
     */
    public enum SafeAvailable {
        /**
         * Three temperature guards with limits 45, 50 and 55 degrees; each guard id equals its
         * enum id.
         */
        FORTY_FIVE_CELSIUS(1, new TempSafeGuard(1, R.string.sishiwuduzhengchang, R.string.sishiwuduzhengchang_desc, 45)),
        FIFTY_CELSIUS(2, new TempSafeGuard(2, R.string.wushidugaowen, R.string.wushidugaowen_desc, 50)),
        FIFTY_FIVE_CELSIUS(3, new TempSafeGuard(3, R.string.wushiwududianchi, R.string.wushiwududianchi_desc, 55));

        private final int mId;
        private final SafeGuard<?> mSafeGuard;

        SafeAvailable(int id, SafeGuard<?> safeGuard) {
            this.mId = id;
            this.mSafeGuard = safeGuard;
        }

        public SafeGuard<?> getSafeGuard() {
            return mSafeGuard;
        }

        /**
         * Used when no choice has been made; it is the 45 degree guard.
         */
        public static SafeAvailable getDefault() {
            return FORTY_FIVE_CELSIUS;
        }

        public int getId() {
            return mId;
        }
    }

}
