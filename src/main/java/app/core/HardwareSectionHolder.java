/*
 * Finds the header's title view once per holder and, on each bind, shows the item's name in it.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.android.module.app.R;
import com.android.module.app.ui.device.model.HardwareInfo;

/**
 * Section header row of the hardware list: shows the section's title.
 */
public class HardwareSectionHolder extends ItemViewHolder {
    public TextView titleView;

    public HardwareSectionHolder(View itemView) {
        super(itemView);
        titleView = ViewUtils.findChildView(itemView, R.id.item_hardware_section_title);
    }

    public void showInfo(HardwareInfo hardwareInfo) {
        // Only the name is read; the item's summary is ignored here.
        titleView.setText(hardwareInfo.getName());
    }
}
