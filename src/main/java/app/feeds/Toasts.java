/*
 * Shows a short toast for a string resource id, so callers pass only a context and the message.
 */
package app.feeds;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, @StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
