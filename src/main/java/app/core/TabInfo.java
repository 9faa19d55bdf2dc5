/*
 * Holds one navigation tab: ids, name and name resource, icon resource and position, type, red-dot
 * flag, the tabMak string, and a Fragment class with its argument Bundle. Every constructor
 * overload ends in the ten-argument primary constructor. Overloads taking an int mask and a
 * DefaultConstructorMarker replace each parameter whose bit is set with a default (0, "", false,
 * Fragment.class or a new Bundle), as Kotlin default arguments do. copy builds a new instance,
 * while the static copy keeps the receiver's value for each set bit. equals, hashCode and toString
 * each cover all ten fields.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TabInfo {
    /**
     * Overloads with no position argument store 0 here.
     */
    public int tabIconPosition;

    public int tabId;
    //导航标签的 ID
    public int tabNameResId;
    //导航标签字串系统中的名称 ID
    @NonNull
    public String tabName;
    //导航标签字串系统中的名称
    public int tabIconResId;
    // icon 图标资源 ID
    public int typeId;
    public boolean tabHasRedPoint;
    //是否有小红点

    @NonNull
    public String tabMak;

    /**
     * When a mask constructor's class bit is set, this holds Fragment.class itself.
     */
    @NonNull
    public Class<? extends Fragment> tabFragmentClass;
    //与选项卡相关联的Fragment的类

    @NonNull
    public Bundle tabFragmentBundle;
    //与Fragment关联的参数

    public TabInfo(int tabId, int tabNameResId, @NonNull String tabName, int tabIconResId, int typeId, boolean tabHasRedPoint, @NonNull String tabMak, int tabIconPosition, @NonNull Class<? extends Fragment> tabFragmentClass, @NonNull Bundle tabFragmentBundle) {
        // All four reference arguments are checked before any field is assigned, and the error
        // names the failing parameter.
        Intrinsics.checkNotNullParameter(tabName, "tabName");
        Intrinsics.checkNotNullParameter(tabMak, "tabMak");
        Intrinsics.checkNotNullParameter(tabFragmentClass, "tabFragmentClass");
        Intrinsics.checkNotNullParameter(tabFragmentBundle, "tabFragmentBundle");
        this.tabId = tabId;
        this.tabNameResId = tabNameResId;
        this.tabName = tabName;
        this.tabIconResId = tabIconResId;
        this.typeId = typeId;
        this.tabHasRedPoint = tabHasRedPoint;
        this.tabMak = tabMak;
        this.tabIconPosition = tabIconPosition;
        this.tabFragmentClass = tabFragmentClass;
        this.tabFragmentBundle = tabFragmentBundle;
    }

    public final void setTabFragmentClass(@NonNull Class<? extends Fragment> tabFragmentClass) {
        // The null check reports the parameter as "<set-?>" rather than as the field name.
        Intrinsics.checkNotNullParameter(tabFragmentClass, "<set-?>");
        this.tabFragmentClass = tabFragmentClass;
    }

    public final void setTabFragmentBundle(@NonNull Bundle tabFragmentBundle) {
        Intrinsics.checkNotNullParameter(tabFragmentBundle, "<set-?>");
        this.tabFragmentBundle = tabFragmentBundle;
    }

    public final void setTabMak(@NonNull String tabMak) {
        Intrinsics.checkNotNullParameter(tabMak, "<set-?>");
        this.tabMak = tabMak;
    }

    public final void setTabName(@NonNull String tabName) {
        Intrinsics.checkNotNullParameter(tabName, "<set-?>");
        this.tabName = tabName;
    }

    /**
     * Each set bit swaps its parameter for a default, and tabId has no bit. For example, mask
     * 4|512 = 516 gives tabName "" and a fresh Bundle, while every other value passes through
     * unchanged.
     */
    public TabInfo(int tabId, int tabNameResId, String tabName, int tabIconResId, int typeId, boolean tabHasRedPoint, String tabMak, int tabIconPosition, Class tabFragmentClass, Bundle tabFragmentBundle, int mask, DefaultConstructorMarker marker) {
        this(tabId, (mask & 2) != 0 ? 0 : tabNameResId, (mask & 4) != 0 ? "" : tabName, (mask & 8) != 0 ? 0 : tabIconResId, (mask & 16) != 0 ? 0 : typeId, (mask & 32) != 0 ? false : tabHasRedPoint, (mask & 64) == 0 ? tabMak : "", (mask & 128) == 0 ? tabIconPosition : 0, (mask & 256) != 0 ? Fragment.class : tabFragmentClass, (mask & 512) != 0 ? new Bundle() : tabFragmentBundle);
    }

    /**
     * Bits 16 and 32 default the class and Bundle, then the call goes to the six-argument overload
     * that takes a String.
     */
    public TabInfo(int tabId, String tabName, int tabIconResId, int typeId, Class tabFragmentClass, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        this(tabId, tabName, tabIconResId, typeId, (mask & 16) != 0 ? Fragment.class : tabFragmentClass, (mask & 32) != 0 ? new Bundle() : bundle);
    }

    /**
     * The third argument becomes tabIconResId and the fourth is stored as typeId. tabNameResId and
     * tabIconPosition are 0, tabMak is "" and there is no red dot.
     */
    public TabInfo(int tabId, @NonNull String tabName, int iconResId, int tabNameResId,
                   @NonNull Class<? extends Fragment> tabFragmentClass, @NonNull Bundle bundle) {
        this(tabId, 0, requireParam(tabName, "tabName"), iconResId, tabNameResId, false, "", 0,
                requireParam(tabFragmentClass, "tabFragmentClass"), requireParam(bundle, "bundle"));
    }

    /**
     * Bits 4 to 64 default the icon, red dot, tabMak, class and Bundle. The first two ints always
     * pass through to the seven-argument overload.
     */
    public TabInfo(int tabId, int tabNameResId, int tabIconResId, boolean tabHasRedPoint, String tabMak, Class tabFragmentClass, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        this(tabId, tabNameResId, (mask & 4) != 0 ? 0 : tabIconResId, (mask & 8) != 0 ? false : tabHasRedPoint, (mask & 16) != 0 ? "" : tabMak, (mask & 32) != 0 ? Fragment.class : tabFragmentClass, (mask & 64) != 0 ? new Bundle() : bundle);
    }

    /**
     * The second argument is stored as tabNameResId. tabName is "" and both typeId and
     * tabIconPosition are 0.
     */
    public TabInfo(int tabId, int typeId, int tabIconResId, boolean hasRedPoint, @NonNull String tabMak,
                   @NonNull Class<? extends Fragment> tabFragmentClass, @NonNull Bundle bundle) {
        this(tabId, typeId, "", tabIconResId, 0, hasRedPoint, requireParam(tabMak, "tabMak"), 0,
                requireParam(tabFragmentClass, "tabFragmentClass"), requireParam(bundle, "bundle"));
    }

    /**
     * Bits 4, 8 and 16 default the icon, class and Bundle before the call goes to the
     * five-argument overload.
     */
    public TabInfo(int tabId, int tabNameResId, int tabIconResId, Class tabFragmentClass, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        this(tabId, tabNameResId, (mask & 4) != 0 ? 0 : tabIconResId, (mask & 8) != 0 ? Fragment.class : tabFragmentClass, (mask & 16) != 0 ? new Bundle() : bundle);
    }

    /**
     * The second argument becomes tabNameResId and the third becomes tabIconResId. tabName and
     * tabMak are "", typeId and position are 0, and there is no red dot.
     */
    public TabInfo(int tabId, int typeId, int iconResId, @NonNull Class<? extends Fragment> tabFragmentClass,
                   @NonNull Bundle bundle) {
        this(tabId, typeId, "", iconResId, 0, false, "", 0,
                requireParam(tabFragmentClass, "tabFragmentClass"), requireParam(bundle, "bundle"));
    }

    /**
     * Bits 4 to 128 default the six trailing values, then the call goes to the eight-argument
     * overload.
     */
    public TabInfo(int tabId, int tabNameResId, int tabIconResId, boolean tabHasRedPoint, String tabMak, int tabIconPosition, Class tabFragmentClass, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        this(tabId, tabNameResId, (mask & 4) != 0 ? 0 : tabIconResId, (mask & 8) != 0 ? false : tabHasRedPoint, (mask & 16) != 0 ? "" : tabMak, (mask & 32) != 0 ? 0 : tabIconPosition, (mask & 64) != 0 ? Fragment.class : tabFragmentClass, (mask & 128) != 0 ? new Bundle() : bundle);
    }

    /**
     * Arguments map by position: first to tabId, second to tabNameResId, third to tabIconResId,
     * and the int after tabMak to tabIconPosition. tabName is "" and typeId is 0.
     */
    public TabInfo(int typeId, int resId, int tabNameResId, boolean hasRedPoint, @NonNull String tabMak,
                   int iconResId, @NonNull Class<? extends Fragment> tabFragmentClass, @NonNull Bundle bundle) {
        this(typeId, resId, "", tabNameResId, 0, hasRedPoint, requireParam(tabMak, "tabMak"), iconResId,
                requireParam(tabFragmentClass, "tabFragmentClass"), requireParam(bundle, "bundle"));
    }

    /**
     * Bits 4 to 32 default the icon, position, class and Bundle. With four ints leading, the call
     * resolves to the all-int overload below, not the String one.
     */
    public TabInfo(int tabId, int tabNameResId, int tabIconResId, int tabIconPosition, Class tabFragmentClass, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        this(tabId, tabNameResId, (mask & 4) != 0 ? 0 : tabIconResId, (mask & 8) != 0 ? 0 : tabIconPosition, (mask & 16) != 0 ? Fragment.class : tabFragmentClass, (mask & 32) != 0 ? new Bundle() : bundle);
    }

    /**
     * The first argument becomes tabId, the second tabNameResId, the third tabIconResId and the
     * fourth tabIconPosition. tabName and tabMak are "", typeId is 0 and there is no red dot.
     */
    public TabInfo(int typeId, int resId, int tabNameResId, int iconResId,
                   @NonNull Class<? extends Fragment> tabFragmentClass, @NonNull Bundle bundle) {
        this(typeId, resId, "", tabNameResId, 0, false, "", iconResId,
                requireParam(tabFragmentClass, "tabFragmentClass"), requireParam(bundle, "bundle"));
    }

    // 在委托给其他构造函数之前检查参数是否为 null
    private static final <T> T requireParam(T param, String paramName) {
        // Returning the argument lets the check run inline inside a this(...) call, where no
        // statement may come before the delegation.
        Intrinsics.checkNotNullParameter(param, paramName);
        return param;
    }

    /**
     * Unlike the constructors, a set bit keeps the receiver's current value, and bit 1 covers
     * tabId. For example, mask 1|512 = 513 keeps tabId and the same Bundle object and takes every
     * other field from the arguments. A null reference under an unset bit fails the check in copy.
     */
    public static TabInfo copy(TabInfo tabInfo, int tabId, int tabNameResId, String tabName,
                               int iconResId, int typeId, boolean hasRedPoint, String tabMak,
                               int iconPosition, Class fragmentClass, Bundle bundle,
                               int mask, Object marker) {
        return tabInfo.copy((mask & 1) != 0 ? tabInfo.tabId : tabId,
                (mask & 2) != 0 ? tabInfo.tabNameResId : tabNameResId,
                (mask & 4) != 0 ? tabInfo.tabName : tabName,
                (mask & 8) != 0 ? tabInfo.tabIconResId : iconResId,
                (mask & 16) != 0 ? tabInfo.typeId : typeId,
                (mask & 32) != 0 ? tabInfo.tabHasRedPoint : hasRedPoint,
                (mask & 64) != 0 ? tabInfo.tabMak : tabMak,
                (mask & 128) != 0 ? tabInfo.tabIconPosition : iconPosition,
                (mask & 256) != 0 ? tabInfo.tabFragmentClass : fragmentClass,
                (mask & 512) != 0 ? tabInfo.tabFragmentBundle : bundle);
    }

    //获取选项卡的图标位置
    public final int getTabIconPosition() {
        return this.tabIconPosition;
    }

    //获取选项卡的ID
    public final int getTabId() {
        return this.tabId;
    }

    //获取与选项卡关联的Bundle
    public final @NonNull Bundle getTabBundle() {
        return this.tabFragmentBundle;
    }

    //获取选项卡中名称的资源ID
    public final int getTabNameResId() {
        return this.tabNameResId;
    }

    //获取选项卡的名称
    public final @NonNull String getTabName() {
        return this.tabName;
    }

    //获取选项卡的类型ID
    public final int getTypeId() {
        return this.typeId;
    }

    //获取选项卡的图标资源ID
    public final int getTabIconResId() {
        return this.tabIconResId;
    }

    //判断选项卡是否有小红点
    public final boolean isTabHasRedPoint() {
        return this.tabHasRedPoint;
    }

    //获取选项卡的标识
    public final @NonNull String getTabMakValue() {
        return tabMak;
    }

    public final @NonNull Class<? extends Fragment> getTabFragmentClass() {
        return this.tabFragmentClass;
    }

    /**
     * The given references are stored as they are, so a Bundle passed in is shared with its
     * source, not duplicated.
     */
    public final @NonNull TabInfo copy(int tabId, int tabNameResId, @NonNull String tabName, int tabIconResId,
                                       int typeId, boolean tabHasRedPoint, @NonNull String tabMak,
                                       int tabIconPosition, @NonNull Class<? extends Fragment> tabFragmentClass,
                                       @NonNull Bundle tabFragmentBundle) {
        Intrinsics.checkNotNullParameter(tabName, "tabName");
        Intrinsics.checkNotNullParameter(tabMak, "tabMak");
        Intrinsics.checkNotNullParameter(tabFragmentClass, "tabFragmentClass");
        Intrinsics.checkNotNullParameter(tabFragmentBundle, "tabFragmentBundle");
        return new TabInfo(tabId, tabNameResId, tabName, tabIconResId, typeId, tabHasRedPoint, tabMak,
                tabIconPosition, tabFragmentClass, tabFragmentBundle);
    }

    /**
     * Returns the same field as getTabFragmentClass.
     */
    public final @NonNull Class<? extends Fragment> getFragmentClass() {
        return this.tabFragmentClass;
    }

    /**
     * Returns the same field as getTabBundle.
     */
    public final @NonNull Bundle getTabFragmentBundle() {
        return this.tabFragmentBundle;
    }


    /**
     * Returns the same field as isTabHasRedPoint.
     */
    public final boolean isTabHasRedPointValue() {
        return this.tabHasRedPoint;
    }

    /**
     * Returns the same field as getTabIconPosition.
     */
    public final int getTabIconPositionValue() {
        return this.tabIconPosition;
    }

    public final int getTabIdValue() {
        return this.tabId;
    }

    public final int getTabIconResIdValue() {
        return this.tabIconResId;
    }

    /**
     * Returns the same field as getTabMakValue.
     */
    public final @NonNull String getTabMak() {
        return this.tabMak;
    }

    public final int getTabNameResIdValue() {
        return this.tabNameResId;
    }

    public final @NonNull String getTabNameValue() {
        return this.tabName;
    }

    /**
     * Returns the same field as getTypeId.
     */
    public final int getTypeIdValue() {
        return this.typeId;
    }

    //设置选项卡的图标位置
    public final void setTabIconPosition(int tabIconPosition) {
        this.tabIconPosition = tabIconPosition;
    }

    /**
     * Setters for primitive fields need no null check, unlike the four reference setters above.
     */
    public final void setTabHasRedPoint(boolean tabHasRedPoint) {
        this.tabHasRedPoint = tabHasRedPoint;
    }

    public final void setTabIconResId(int tabIconResId) {
        this.tabIconResId = tabIconResId;
    }

    public final void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public final void setTabNameResId(int tabNameResId) {
        this.tabNameResId = tabNameResId;
    }

    public final void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Fields are compared in primary-constructor order, returning at the first difference.
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        if (this == other) {
            return true;
        } else if (!(other instanceof TabInfo)) {
            return false;
        } else {
            TabInfo that = (TabInfo) other;
            if (this.tabId != that.tabId) {
                return false;
            } else if (this.tabNameResId != that.tabNameResId) {
                return false;
            } else if (!Intrinsics.areEqual(this.tabName, that.tabName)) {
                return false;
            } else if (this.tabIconResId != that.tabIconResId) {
                return false;
            } else if (this.typeId != that.typeId) {
                return false;
            } else if (this.tabHasRedPoint != that.tabHasRedPoint) {
                return false;
            } else if (!Intrinsics.areEqual(this.tabMak, that.tabMak)) {
                return false;
            } else if (this.tabIconPosition != that.tabIconPosition) {
                return false;
            } else if (!Intrinsics.areEqual(this.tabFragmentClass, that.tabFragmentClass)) {
                return false;
            } else {
                // Android's Bundle keeps Object's equals, so two tabs with equal contents but
                // distinct Bundle objects are unequal.
                return Intrinsics.areEqual(this.tabFragmentBundle, that.tabFragmentBundle);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with a 31 multiplier, in the same order as equals, so equal tabs hash
        // alike, and int overflow simply wraps.
        int result = ((((Integer.hashCode(this.tabId) * 31 + Integer.hashCode(this.tabNameResId)) * 31 + this.tabName.hashCode()) * 31 + Integer.hashCode(this.tabIconResId)) * 31 + Integer.hashCode(this.typeId)) * 31;
        // true gives 1 and false gives 0, and the ternary below leaves that value unchanged. For
        // example, a red dot adds 1 to result before the next multiply by 31.
        int redPointHash = this.tabHasRedPoint ? 1 : 0;

        return ((((result + (redPointHash != 0 ? 1 : redPointHash)) * 31 + this.tabMak.hashCode()) * 31 + Integer.hashCode(this.tabIconPosition)) * 31 + this.tabFragmentClass.hashCode()) * 31 + this.tabFragmentBundle.hashCode();
    }

    @Override
    public @NonNull String toString() {
        // Prints under the label "Tab" and includes every field, with the Bundle shown through its
        // own toString.
        return "Tab(tabId=" + this.tabId + ", tabNameResId=" + this.tabNameResId + ", tabName=" + this.tabName + ", tabIconResId=" + this.tabIconResId + ", typeId=" + this.typeId + ", " +
                "tabHasRedPoint=" + this.tabHasRedPoint + ", tabMak=" + this.tabMak + ", tabIconPosition=" + this.tabIconPosition + ", tabFragmentClass=" + this.tabFragmentClass + ", " +
                "tabFragmentBundle=" + this.tabFragmentBundle + ")";
    }
}
