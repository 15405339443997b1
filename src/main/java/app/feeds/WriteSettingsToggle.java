package app.feeds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Base for toggles whose toggle() first checks the write-settings permission and, when it is
 * missing, sends the user to the permission screen. It keeps a Context for that check and for
 * starting the screen. Subclasses report the current state through isSystemEnabled.
 */
public abstract class WriteSettingsToggle extends Toggle {
    protected final Context context;

    WriteSettingsToggle(Context context) {
        this.context = context;
    }

    /**
     * Opens the write-settings permission screen when the permission is missing;
     * otherwise defers to {@link #isSystemEnabled()}.
     */
    @Override
    public boolean toggle() {
        // Before API 23 (M) this permission needs no runtime grant, so the check is skipped.
        boolean isNotNecessary =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.System.canWrite(context);

        if (!isNotNecessary) {
            Toast.makeText(context, "Write settings permission required",
                Toast.LENGTH_SHORT).show();
            try {
                final Intent intent = WriteSettingsIntents.createIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Returns true once the permission screen starts, whatever the setting's state; if
                // no activity handles the intent, the error is logged and control falls through to
                // isSystemEnabled.
                return true;
            } catch (ActivityNotFoundException e) {
                Logger.error(e, "toggle: no activity found");
            }
        }
        return this.isSystemEnabled();
    }

    protected abstract boolean isSystemEnabled();
}
