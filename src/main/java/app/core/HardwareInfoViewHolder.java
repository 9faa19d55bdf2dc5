/*
 * Holds a list row's title and description TextViews, looked up once in the constructor, and fills
 * them from a HardwareInfo on bind.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.android.module.app.R;
import com.android.module.app.ui.device.model.HardwareInfo;

public class HardwareInfoViewHolder extends ItemViewHolder{
    public TextView titleView;
    public TextView descView;
    public HardwareInfoViewHolder(View itemView) {
        super(itemView);
        titleView = ViewUtils.findChildView(itemView, R.id.item_hardware_text_title);
        descView = ViewUtils.findChildView(itemView, R.id.item_hardware_text_desc);
    }

    public void showInfo(HardwareInfo hardwareInfo) {
        titleView.setText(hardwareInfo.getName());
        // Cleared first so the appends below rebuild the text instead of adding to a recycled
        // row's old summary; an empty summary leaves it blank.
        descView.setText("");
        for (char c : hardwareInfo.getSummary().toCharArray()) {
            descView.append(String.valueOf(c));
        }
    }

    public void bind(HardwareInfo hardwareInfo) {
        showInfo(hardwareInfo);
    }
}
