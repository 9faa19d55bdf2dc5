/*
 * Supplies one fragment page per TabItem to a ViewPager, plus the titles and icons that
 * PagerSlidingTabStrip shows for each tab. The tab's type picks the fragment: 0 gives a
 * BatteryFragment and 1 gives a CpuFragment. getCachedFragment reads the superclass's private
 * fragment list by reflection to reach a page that was already created.
 */
package app.core;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.module.common.widget.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.OooOO0 {
    public List<TabItem> items;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    // Reads the fragments the superclass keeps in its private "mFragments" list.
    public Fragment getCachedFragment(int position) {
        try {
            Field mFragments = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            mFragments.setAccessible(true);
            ArrayList fragments = (ArrayList) mFragments.get(this);
            // Returns null for a negative or out-of-range position; any reflection failure is
            // printed and also gives null.
            return fragments.size() > position && position >= 0 ? (Fragment) fragments.get(position) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public TabPagerAdapter(FragmentManager fm, List<TabItem> models) {
        super(fm);
        this.items = models;
    }

    @Override
    public Fragment getItem(int position) {
        // Any other type yields null.
        switch (items.get(position).type) {
            case 0:
                return BatteryFragment.newInstance();
            case 1:
                return CpuFragment.newInstance();
            default:
                break;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabItem model = items.get(position);
        // A null item or an empty title becomes an empty string, so the result is never null.
        String title = model != null && !TextUtils.isEmpty(model.title) ? model.title : null;
        return !TextUtils.isEmpty(title) ? title : "";
    }

    @Override
    public int OooO00o(int position) {
        // Tab strip callback that returns the icon resource of the tab's item.
        return items.get(position).iconRes;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }
}
