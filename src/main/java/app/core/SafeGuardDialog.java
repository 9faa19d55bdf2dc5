/*
 * Shows the warning for a triggered safe guard and reports the user's choice to the host activity.
 * The guard travels in the fragment arguments, so it survives recreation, and getGuard reads it
 * back. The listener is taken from the context on attach and dropped on detach. Stop calls
 * onSafeGuardConfirm, while both the cancel button and cancelling the dialog call onDialogCancel.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.android.module.app.R;
import com.android.module.app.ui.teststress.model.StressTestSpec;

/**
 * Warns that a stress test safe guard has triggered: the guard's two warning texts, a button that
 * stops the test and one that lets it go on. The host activity is the Listener.
 */
public class SafeGuardDialog extends AppCompatDialogFragment {

    public static final String KEY_GUARD = "BUNDLE_KEY_SAFE_GUARD";

    public Listener listener;

    public static SafeGuardDialog newInstance(@NonNull StressTestSpec.SafeGuard<?> guard) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_GUARD, guard);
        SafeGuardDialog dialog = new SafeGuardDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public StressTestSpec.SafeGuard<?> getGuard() {
        // Null only when no arguments were set; newInstance always sets them.
        return getArguments() == null ? null : (StressTestSpec.SafeGuard<?>) getArguments().getParcelable(KEY_GUARD);
    }

    public boolean isShowing() {
        // False before the dialog is created and after it is dismissed.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that isn't a Listener leaves listener null, and then both buttons only close
        // the dialog.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach reaches no activity.
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        StressTestSpec.SafeGuard<?> guard = getGuard();
        // The guard is read once here and captured by both button handlers.
        return new AlertDialog.Builder(requireContext())
                .setTitle(StressTestSpec.getPrimaryWarningText(requireContext(), guard))
                .setMessage(StressTestSpec.getSecondaryWarningText(requireContext(), guard))
                .setPositiveButton(R.string.stop, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSafeGuardConfirm(this, guard);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDialogCancel(this, guard);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling the dialog, for example with Back, comes here instead of through a button
        // handler, and reads the guard again from the arguments.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDialogCancel(this, getGuard());
        }
    }

    public interface Listener {
        void onSafeGuardConfirm(SafeGuardDialog dialog, StressTestSpec.SafeGuard<?> guard);

        void onDialogCancel(SafeGuardDialog dialog, StressTestSpec.SafeGuard<?> guard);
    }
}
