/*
 * Adapts a list of exposure models to list view rows, reusing each row's binding through the view
 * tag. The list is held by reference, so changes the caller makes to it show after
 * notifyDataSetChanged.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.module.app.ui.other.model.ExposureListModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of the new phone exposure list (adapter_exposure_item): picture, title, date, view count
 * and score of each phone. Shows the list it is given, so callers change that list and notify.
 */
public class ExposureAdapter extends BaseAdapter {

    public final Context context;
    public final List<ExposureListModel> items;

    public ExposureAdapter(Context context, List<ExposureListModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ExposureListModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExposureItemBinding binding;
        if (convertView == null) {
            binding = ExposureItemBinding.inflate(LayoutInflater.from(context), parent, false);
            // The binding is stored on the root view, so a recycled row skips inflating and
            // binding again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ExposureItemBinding) convertView.getTag();
        }
        ExposureListModel item = getItem(position);
        binding.titleTxt.setText(item.getTitle());
        binding.dateTxt.setText(item.getDate());
        // Numbers are turned into strings first, because setText with an int would look up a
        // string resource.
        binding.hitsTxt.setText(String.valueOf(item.getHits()));
        binding.scoreTxt.setText(String.valueOf(item.getScore()));
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(context).load(item.getImg()).into(binding.iconImg);
        } else {
            // Clears the picture so a recycled row does not keep the previous phone's image.
            binding.iconImg.setImageDrawable(null);
        }
        return binding.getRoot();
    }
}
