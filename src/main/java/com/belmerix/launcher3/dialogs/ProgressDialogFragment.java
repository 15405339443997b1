/*
 * Shows a progress dialog from a custom layout that the user cannot cancel, in a light or dark
 * style. The text and the theme flag travel in the fragment arguments. The cancel listener lives
 * only in a field, and onCreate retains the instance so that field survives configuration changes.
 * onDestroyView clears the retained dialog's dismiss message, so no dismiss is reported when its
 * view is torn down.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belmerix.launcher3.R;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    /**
     * Held in memory only, not in the arguments, so it is null after the process is recreated and
     * cancels are then not forwarded.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public static ProgressDialogFragment newInstance(String message, boolean darkTheme,
            DialogInterface.OnCancelListener cancelListener) {

        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();

        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("dark_theme", darkTheme);
        dialogFragment.setArguments(args);

        dialogFragment.setCancelListener(cancelListener);

        return dialogFragment;
    }

    public static ProgressDialogFragment newInstanceWithMessage(String message) {
        // Convenience form with the light style and no cancel listener.
        return newInstance(message, false, null);
    }

    public static ProgressDialogFragment newInstanceWithTheme(String message, boolean darkTheme) {
        return newInstance(message, darkTheme, null);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // Runs after the fragment's own cancel handling, and only when a listener was set.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments fall back to the default progress_message string.
        String message = getArguments() != null && getArguments().containsKey("message") ?
                getArguments().getString("message") : getString(R.string.progress_message);

        // Dark only when the key is present and true; anything else picks the light style.
        boolean darkTheme = getArguments() != null && getArguments().containsKey("dark_theme") &&
                getArguments().getBoolean("dark_theme", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                darkTheme ? R.style.ProgressDialog_Dark : R.style.ProgressDialog_Light);

        // Inflated with the builder's themed context so the layout takes on the chosen light or
        // dark style.
        View root = View.inflate(builder.getContext(), R.layout.dialog_progress, null);

        ((TextView) root.findViewById(R.id.message_text)).setText(message);

        Dialog dialog = builder
                .setView(root)
                .create();

        // Both are cleared, so only dismissing the fragment in code closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // a retained dialog drops its dismiss message before its view goes
        if ((dialog != null) && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
