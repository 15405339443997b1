/*
 * Builds OK/Cancel confirmation dialogs. The resource-id overload resolves both strings and
 * delegates to the string version, so both overloads produce the same dialog.
 */
package support;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** A dialog that runs the listener when the user confirms; the caller shows it. */
    public static AlertDialog createConfirmDialog(Context context, String title, String message,
                                                  DialogInterface.OnClickListener onConfirm) {
        // Cancel only dismisses the dialog. onConfirm runs for the OK button alone.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    public static AlertDialog createConfirmDialog(Context context, @StringRes int title, @StringRes int message,
                                                  DialogInterface.OnClickListener onConfirm) {
        // Both strings are resolved through the given context, so its resources and locale apply.
        return createConfirmDialog(context, context.getString(title), context.getString(message), onConfirm);
    }
}
