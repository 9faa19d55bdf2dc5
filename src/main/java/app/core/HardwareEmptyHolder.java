/*
 * Keeps a place in the hardware list's view types for spacer rows; binding it never reads the
 * item.
 */
package app.core;

import android.view.View;

import com.android.module.app.ui.device.model.HardwareInfo;

/**
 * Spacer row that closes a section of the hardware list; it shows nothing, and its item may be
 * null.
 */
public class HardwareEmptyHolder extends ItemViewHolder {

    public HardwareEmptyHolder(View itemView) {
        super(itemView);
    }

    public void showInfo(HardwareInfo hardwareInfo) {
    }
}
