/*
 * Binds a nullable list of home-screen feature entries to a RecyclerView, treating a null list as
 * empty. All rows share one view type, the item layout resource id, and each is built from an
 * inflated binding wrapped in MainFeatureViewHolder. updateFeature edits the first entry with a
 * given name in place and then notifies only that row, so RecyclerView rebinds it through
 * onBindViewHolder.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


import kotlin.jvm.internal.SourceDebugExtension;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.module.app.R;
import com.module.network.entity.home.HomeMainFeature;

import java.util.ArrayList;
import java.util.List;

@SourceDebugExtension("SMAP\nMainFeaturesAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MainFeaturesAdapter.kt\ncom/android/module/app/ui/home/adapter/MainFeaturesAdapter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,70:1\n1#2:71\n*E\n")
public final class MainFeaturesAdapter extends RecyclerView.Adapter {
    @Nullable3
    public ArrayList<HomeMainFeature.MainFeature> items;
    @NonNull2
    public final Object lock;

    public MainFeaturesAdapter(@Nullable3 ArrayList<HomeMainFeature.MainFeature> arrayList) {
        this.items = arrayList;
        this.lock = new Object();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // The layout id is returned for every position, so all rows use one view type;
        // onCreateViewHolder ignores the type it receives.
        return R.layout.item_home_main_features;
    }

    /**
     * Mask bit 4 selects the third argument, so updateFeature$default(adapter, name, sub, null, 4,
     * null) passes "" as the description, which is blank and leaves the description unchanged.
     */
    public static void updateFeature$default(MainFeaturesAdapter mainFeaturesAdapter, String str, String str2, String str3, int i, Object obj) {
        if ((i & 4) != 0) {
            str3 = "";
        }
        mainFeaturesAdapter.updateFeature(str, str2, str3);
    }

    public final void updateFeature(@NonNull2 String str, @Nullable3 String str2, @Nullable3 String str3) {
        Intrinsics.checkNotNullParameter(str, "pItemName");
        // A null sub-description skips the whole update, even if a description was given.
        if (str2 != null) {
            List<HomeMainFeature.MainFeature> list = this.items;
            if (list != null) {
                // first feature whose name matches the requested item name
                HomeMainFeature.MainFeature feature = null;
                for (HomeMainFeature.MainFeature item : list) {
                    if (Intrinsics.areEqual(item.getName(), str)) {
                        feature = item;
                        break;
                    }
                }
                if (feature != null) {
                    // An empty sub-description is not written, but a non-blank description still
                    // is; for example ("A", "", "Text") changes only the description of item A.
                    if (str2.length() > 0) {
                        feature.setDescSub(str2);
                    }
                    if (str3 != null && !StringUtils.isBlank(str3)) {
                        feature.setDesc(str3);
                    }
                    List<HomeMainFeature.MainFeature> list2 = this.items;
                    if (list2 != null) {
                        // Only the edited row is refreshed rather than the whole list.
                        int i = list2.indexOf(feature);
                        if (i > -1) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull2
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull2 ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        HomeMainFeatureBinding inflate = HomeMainFeatureBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new MainFeatureViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull2 RecyclerView.ViewHolder viewHolder, int i, @NonNull2 List list) {
        HomeMainFeature.MainFeature mainFeature;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // With no payloads this falls back to the two-argument bind; with payloads the entry is
        // still fully rebound, so payload contents are not read.
        if (list.isEmpty()) {
            onBindViewHolder(viewHolder, i);
            return;
        }
        ArrayList<HomeMainFeature.MainFeature> arrayList = this.items;
        // A null entry at the position leaves the holder showing whatever it was last bound to; a
        // position beyond the list throws from ArrayList.get.
        if (!(arrayList == null || (mainFeature = arrayList.get(i)) == null)) {
            ((MainFeatureViewHolder) viewHolder).bindFeature(mainFeature);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull2 RecyclerView.ViewHolder viewHolder, int i) {
        HomeMainFeature.MainFeature mainFeature;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ArrayList<HomeMainFeature.MainFeature> arrayList = this.items;
        if (!(arrayList == null || (mainFeature = arrayList.get(i)) == null)) {
            ((MainFeatureViewHolder) viewHolder).bindFeature(mainFeature);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<HomeMainFeature.MainFeature> arrayList = this.items;
        // A null list counts as zero rows.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }
}
