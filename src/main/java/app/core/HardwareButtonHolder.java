/*
 * Fills a button row and wires its button. showInfo sets the texts and a click listener that
 * passes the row's name to open, which compares it with localized strings to pick the screen to
 * launch. The name therefore has to come from the same string resources, in the same locale, as
 * those compared in open.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.module.app.R;
import com.android.module.app.ui.device.activity.CpuInfoActivity;
import com.android.module.app.ui.device.activity.MultiplePhysicalCamerasActivity;
import com.android.module.app.ui.device.model.HardwareInfo;
import com.android.module.app.ui.testscreen.activity.MultiTouchActivity;
import com.android.module.app.ui.teststorage.activity.StorageTestActivity;

/**
 * Button row of the hardware list: the row's name with a button whose text is the summary. The
 * button opens the screen the row names (core detail, multiple physical cameras, multi-touch test,
 * storage test).
 */
public class HardwareButtonHolder extends ItemViewHolder {
    public TextView titleView;
    public Button actionButton;

    public HardwareButtonHolder(View itemView) {
        super(itemView);
        titleView = ViewUtils.findChildView(itemView, R.id.item_hardware_btn_title);
        actionButton = ViewUtils.findChildView(itemView, R.id.item_hardware_btn_action);
    }

    public void showInfo(HardwareInfo hardwareInfo) {
        titleView.setText(hardwareInfo.getName());
        actionButton.setText(hardwareInfo.getSummary());
        // A new listener is set on every bind, so a recycled holder always opens the screen of the
        // row it currently shows.
        actionButton.setOnClickListener(v -> open(v.getContext(), hardwareInfo.getName()));
    }

    /**
     * Checks the names in order and starts at most one screen; a name that matches none does
     * nothing on click.
     */
    private static void open(Context context, String name) {
        if (context.getString(R.string.core_detail).equals(name)) {
            context.startActivity(CpuInfoActivity.createIntent(context));
        } else if (context.getString(R.string.multiple_physical_cameras).equals(name)) {
            context.startActivity(MultiplePhysicalCamerasActivity.createIntent(context));
        } else if (context.getString(R.string.Multi_touch).equals(name)) {
            MultiTouchActivity.start(context);
        } else if (context.getString(R.string.storage_test).equals(name)) {
            StorageTestActivity.start(context);
        }
    }
}
