/*
 * Shows a fixed title and message from string resources in an AlertDialog whose OK button only
 * dismisses it.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.android.module.app.R;

/**
 * Tells how the battery screen estimates the charging time, when its "calculating" value is
 * tapped.
 */
public class ChargingTimeDialog extends AppCompatDialogFragment {

    /**
     * Builds the fragment through a factory with an empty arguments bundle, since a fragment must
     * keep its no-argument constructor for the system to recreate it.
     */
    public static ChargingTimeDialog newInstance() {
        ChargingTimeDialog dialog = new ChargingTimeDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.charging_time_dialog_title)
                .setMessage(R.string.charging_time_dialog_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
