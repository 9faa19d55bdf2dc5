/*
 * Backs a RecyclerView of hardware-information rows, in which each HardwareInfo's type is a layout
 * resource id. That id serves both as the view type and as the layout inflated for it. setItems
 * replaces the list, replaceAdUrl rewrites ad row URLs, and updateTextInSection updates, removes
 * or inserts a text row under a named section; all three hold lock while touching items. The two
 * edit methods notify single positions with a layout id as payload. That routes the rebind to the
 * payload overload of onBindViewHolder, which calls bind instead of showInfo.
 */
package app.core;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.module.app.R;
import com.android.module.app.ui.device.model.HardwareInfo;
import com.module.network.entity.ad.DevAdvList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HardwareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static String TAG = "oOO0O00O";
    /**
     * May be null; getItemCount then reports 0, getItemViewType falls back to the empty layout,
     * and both edit methods return early.
     */
    public ArrayList<HardwareInfo> items;
    /**
     * Zero-length array used as the monitor that setItems, replaceAdUrl and updateTextInSection
     * synchronize on.
     */
    public final byte[] lock = new byte[0];

    public HardwareAdapter(ArrayList<HardwareInfo> items)
    {
        this.items = items;
    }

    public void setItems(ArrayList<HardwareInfo> list)
    {
        synchronized (lock) {
            // The previous list object is emptied before the reference is swapped, and then the
            // whole view is rebound.
            items.clear();
            items = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Points each ad row whose current URL matches oriUrl at newUrl. More than one row can match,
     * and each match is notified at its own position with the ad layout id as payload.
     */
    public void replaceAdUrl(String oriUrl, String newUrl) {
        synchronized (lock) {
            if (items == null) {
                return;
            }

            int index = 0;
            for (HardwareInfo hardwareInfo : items) {
                if (hardwareInfo.getType() == R.layout.item_hardware_ad) {
                    DevAdvList.DevAdv ad = hardwareInfo.getAd();
                    if (ad != null) {
                        String url = ad.getUrl();
                        if (url.startsWith("http://appdownloadwithtitle2.")) {
                            url = url.replace("http://appdownloadwithtitle2.", "");
                            int start = url.indexOf(".");

                            String str = url;
                            // With no dot (start is -1), or a dot at position 0, str stays the
                            // stripped URL without any scheme.
                            if (start > 0) {
                                url = url.substring(start + 1);
                                str = "http://" + url;
                            }
                            if (str.equals(oriUrl)) {
                                ad.setUrl(newUrl);
                                hardwareInfo.setAd(ad);
                                notifyItemChanged(index, R.layout.item_hardware_ad);
                            }
                        } else {
                            if (url.equals(oriUrl)) {
                                ad.setUrl(newUrl);
                                hardwareInfo.setAd(ad);
                                notifyItemChanged(index, R.layout.item_hardware_ad);
                            }
                        }
                    }
                }
                // Every row advances index, not only ad rows, so index equals the adapter
                // position.
                index++;
            }
        }
    }

    /**
     * Sets the summary of the text row named text under the header named section, or removes that
     * row when value is empty. If no row was updated and value is non-empty, a new text row is
     * inserted instead. Null section, text or list changes nothing, and any exception is logged
     * rather than thrown.
     */
    public void updateTextInSection(String section, String text, String value)
    {
        try {
            synchronized (lock) {
                boolean add = true;
                if (items == null) {
                    return;
                }
                if (section == null || text == null) {
                    return;
                }
                // set while the matched section has not yet been closed by the next section header
                boolean sectionOpen = false;
                // Cleared by any other section header, or by a row that is neither a text row nor a
                // section header.
                boolean inThisSection = false;
                int index = 0;
                // Starts as the list length and is narrowed at most once, to the position just
                // after the first header that follows the matched section.
                int size = items.size();
                for (Iterator<HardwareInfo> iterator = items.iterator(); iterator.hasNext(); ) {
                    HardwareInfo inf = iterator.next();
                    if (inf.getType() == R.layout.item_hardware_text) {
                        if (text.equals(inf.getName()) && inThisSection) {
                            if (!TextUtils.isEmpty(value)) {
                                inf.setSummary(value);
                                notifyItemChanged(index, R.layout.item_hardware_text);
                                add = false;
                            } else {
                                iterator.remove();
                                notifyItemRemoved(index);
                            }
                        }
                        index++;
                        continue;
                    }
                    // For non-text rows index is advanced before the header checks, so at a header
                    // it already points one past it.
                    index++;
                    if (inf.getType() == R.layout.item_hardware_section) {
                        if (sectionOpen && size == items.size()) {
                            // position just after the header that follows the matched section
                            size = index;
                            sectionOpen = false;
                        }
                        inThisSection = false;
                        if (section.equals(inf.getName())) {
                            sectionOpen = true;
                            inThisSection = true;
                            continue;
                        }
                    } else {
                        inThisSection = false;
                    }
                }
                if (add && !TextUtils.isEmpty(value)) {
                    // Inserts two slots before size. Example: rows [A header, x, y, B header, z]
                    // with section A gives size 4 at the B header, so pos is 2 and the row lands
                    // between x and y. If A is last or never found, size keeps the original length
                    // (5 gives pos 3). With fewer than two rows pos is negative, add throws, and
                    // the catch logs it.
                    int pos = (size - 2);
                    items.add(pos, new HardwareInfo(R.layout.item_hardware_text, text, value));
                    notifyItemInserted(pos);
                }
            }
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Both a null list and a null row map to the empty layout, so a null element still gets a
        // holder, and the null item is passed to HardwareEmptyHolder.showInfo.
        if(items == null) {
            return R.layout.item_hardware_empty;
        }
        if(items.get(position) == null ) {
            return R.layout.item_hardware_empty;
        }

        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HardwareInfo item = items.get(position);
        switch (getItemViewType(position)) {
            case R.layout.item_hardware_btn:
               ((HardwareButtonHolder) holder).showInfo(item);
               break;
            case R.layout.item_hardware_section:
                ((HardwareSectionHolder) holder).showInfo(item);
                break;
            case R.layout.item_hardware_text:
                ((HardwareInfoViewHolder) holder).showInfo(item);
                break;
            case R.layout.item_hardware_ad:
                ((HardwareAdHolder)holder).showInfo(item);
                break;
            case R.layout.item_hardware_empty:
                ((HardwareEmptyHolder) holder).showInfo(item);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // The view type is inflated directly as a layout id, so the switch only chooses the holder
        // class. The holder is also stored as the view's tag.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(type, parent, false);
        ItemViewHolder holder = null;
        switch (type) {
            case R.layout.item_hardware_btn:
                holder = new HardwareButtonHolder(itemView);
                break;
            case R.layout.item_hardware_section:
                holder = new HardwareSectionHolder(itemView);
                break;
            case R.layout.item_hardware_text:
                holder = new HardwareInfoViewHolder(itemView);
                break;
            case R.layout.item_hardware_ad:
                holder = new HardwareAdHolder(itemView);
                break;
            case R.layout.item_hardware_empty:
                holder = new HardwareEmptyHolder(itemView);
                break;
        }
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,List<Object> payloads) {
        // Any payload, such as the layout id sent by the edit methods, calls bind for ad and text
        // rows only; other row types are left untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);//全部刷新
        } else {//局部刷新
            HardwareInfo item = items.get(position);

            switch (getItemViewType(position)) {
                case R.layout.item_hardware_ad:
                    ((HardwareAdHolder) holder).bind(item);
                    break;
                case R.layout.item_hardware_text:
                    ((HardwareInfoViewHolder) holder).bind(item);
                    break;
            }
        }
    }
}
