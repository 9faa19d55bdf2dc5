/*
 * Binds a list of MoreFeature records into rows inflated through ItemHomeMoreFeaturesBinding.
 * bindFeature fills a row and stores the record as the root view's tag. The click listener, set
 * once per holder, reads that tag back, maps the feature name through getTestType and navigates.
 * The list is held by reference, so changes to it need the adapter's notify calls before they
 * show.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.module.app.R;
import com.android.module.app.ui.home.model.HomeMoreFeatureEnum;
import com.android.module.app.ui.home.viewmodel.HomeViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.module.network.entity.home.HomeMoreFeature;

import java.util.ArrayList;

/**
 * The home's "more features" list, one row per feature. A tap opens the feature's test screen
 * through HomeViewModel.navigateToTest; a name that matches no screen does nothing.
 */
public final class MoreFeaturesAdapter extends RecyclerView.Adapter<MoreFeaturesAdapter.MoreFeatureViewHolder> {
    public ArrayList<HomeMoreFeature.MoreFeature> items;

    public MoreFeaturesAdapter(ArrayList<HomeMoreFeature.MoreFeature> arrayList) {
        this.items = arrayList;
    }

    @Override
    public int getItemViewType(int i) {
        // All rows share one type, and onCreateViewHolder ignores the value.
        return R.layout.item_home_more_features;
    }

    @NonNull
    @Override
    public MoreFeatureViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MoreFeatureViewHolder(ItemHomeMoreFeaturesBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MoreFeatureViewHolder viewHolder, int i) {
        // A null list or a null entry skips binding and leaves the holder untouched.
        if (items != null && items.get(i) != null) {
            viewHolder.bindFeature(items.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The test type of navigateToTest that opens the feature of this name; 0 (nothing) for others.
     */
    public static int getTestType(String name) {
        // The comparisons run in order and call equals on the alias, so a null name matches none
        // and yields 0. A name equal to the COLOR_BAR alias gives 3.
        if (HomeMoreFeatureEnum.SCREEN.getAlias().equals(name)) {
            return 1;
        } else if (HomeMoreFeatureEnum.GRAY_SCALE.getAlias().equals(name)) {
            return 2;
        } else if (HomeMoreFeatureEnum.COLOR_BAR.getAlias().equals(name)) {
            return 3;
        } else if (HomeMoreFeatureEnum.MULTI_TOUCH.getAlias().equals(name)) {
            return 4;
        } else if (HomeMoreFeatureEnum.TOUCH_AREA.getAlias().equals(name)) {
            return 5;
        } else if (HomeMoreFeatureEnum.STORAGE_TEST.getAlias().equals(name)) {
            return 6;
        } else if (HomeMoreFeatureEnum.FACTORY_INFO_QUERY.getAlias().equals(name)) {
            return 7;
        } else if (HomeMoreFeatureEnum.CHARGING_TEST.getAlias().equals(name)) {
            return 8;
        }
        return 0;
    }

    public static final class MoreFeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemHomeMoreFeaturesBinding viewBinding;

        public MoreFeatureViewHolder(ItemHomeMoreFeaturesBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
            // The listener goes on the root once per holder, and the record it acts on comes from
            // the tag, so a recycled holder follows its latest binding.
            viewBinding.getRoot().setOnClickListener(this);
        }

        public void bindFeature(HomeMoreFeature.MoreFeature data) {
            // A numeric icon is a drawable resource id; any other icon is an image address.
            try {
                // A null icon sets no image.
                if (data.getIcon() != null) {
                    // A non-numeric icon makes parseInt throw NumberFormatException; any exception
                    // in this block sends the icon text to Glide instead.
                    viewBinding.homeMoreFeatureIcon.setImageResource(Integer.parseInt(data.getIcon()));
                }
            } catch (Exception e) {
                // Glide shows the default drawable while loading and on failure, caches both the
                // source and the transformed images on disk, and center-crops into the icon view.
                Glide.with(viewBinding.getRoot().getContext())
                        .load(data.getIcon())
                        .placeholder(R.drawable.item_news_defualt_img)
                        .error(R.drawable.item_news_defualt_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(viewBinding.homeMoreFeatureIcon);
            }
            viewBinding.homeMoreFeatureTitle.setText(data.getTitle());
            viewBinding.homeMoreFeatureDesc.setText(data.getDesc());
            // GONE also takes the flag out of the layout, so a hidden flag uses no space.
            viewBinding.homeMoreFeatureNewFlag.setVisibility(data.getNewFlagIcon() ? View.VISIBLE : View.GONE);
            viewBinding.homeMoreFeatureLimitedTimeFreeFlag.setVisibility(data.getLimitedTimeFree() ? View.VISIBLE : View.GONE);
            // onClick reads this tag, and without it a tap does nothing.
            viewBinding.getRoot().setTag(data);
        }

        @Override
        public void onClick(View view) {
            // The instanceof check also turns away a null tag.
            if (view != null && view.getTag() instanceof HomeMoreFeature.MoreFeature) {
                Context context = view.getContext();
                HomeViewModel.navigateToTest(context, getTestType(((HomeMoreFeature.MoreFeature) view.getTag()).getName()), false);
            }
        }
    }
}
