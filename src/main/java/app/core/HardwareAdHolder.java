/*
 * Holds the four views of an ad row, found once when the holder is created. showInfo fills them
 * all from the row's ad. bind later touches only the button, so a download update can refresh its
 * text without reloading the icon.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.module.app.R;
import com.android.module.app.ui.device.model.HardwareInfo;
import com.bumptech.glide.Glide;
import com.module.network.entity.ad.DevAdvList;

/**
 * Ad row of the hardware list: the advertised app's icon, name, description and button text.
 */
public class HardwareAdHolder extends ItemViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public Button actionButton;

    public HardwareAdHolder(View itemView) {
        super(itemView);
        iconView = ViewUtils.findChildView(itemView, R.id.item_hardware_ad_icon);
        titleView = ViewUtils.findChildView(itemView, R.id.item_hardware_ad_title);
        descView = ViewUtils.findChildView(itemView, R.id.item_hardware_ad_desc);
        actionButton = ViewUtils.findChildView(itemView, R.id.item_hardware_ad_btn);
    }

    public void showInfo(HardwareInfo hardwareInfo) {
        DevAdvList.DevAdv ad = hardwareInfo.getAd();
        // The request is tied to iconView, so it follows that view and replaces any earlier
        // request on a recycled row; the launcher icon shows while the image loads.
        Glide.with(iconView).load(ad.getIcon()).placeholder(R.mipmap.ic_launcher).into(iconView);
        titleView.setText(ad.getAppName());
        descView.setText(ad.getAdvDesc());
        actionButton.setText(ad.getBtnTxt());
    }

    /**
     * The partial refresh after a download message: HardwareAdapter.replaceAdUrl has put the
     * download state (downloading, install, continue) into the ad's url, which the button shows.
     */
    public void bind(HardwareInfo hardwareInfo) {
        // Expects getAd() to be non-null, as showInfo does.
        actionButton.setText(hardwareInfo.getAd().getUrl());
    }
}
