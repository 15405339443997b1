/*
 * Shows a platform progress dialog that the user cannot cancel. newInstance stores the text under
 * "message" in the fragment arguments, and onCreateDialog reads it back whenever the fragment
 * builds its dialog.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.BundleBuilder;

public class ProgressAlertDialog extends DialogFragment {

    public static ProgressAlertDialog newInstance(String message) {
        ProgressAlertDialog dialog = new ProgressAlertDialog();

        Bundle args = new BundleBuilder()
                .put("message", message)
                .build();

        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireActivity());

        // Without the key the dialog shows no message text.
        if (getArguments() != null && getArguments().containsKey("message")) {
            dialog.setMessage(getArguments().getString("message"));
        }

        // Neither back nor an outside touch closes it, so the caller must dismiss the fragment
        // itself.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
