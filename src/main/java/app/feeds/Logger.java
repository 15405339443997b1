/*
 * Static helpers that format with String.format and write to Logcat under the "Launcher" tag: d
 * and logDebug at debug level, log at info level, and e at error level with the throwable's stack
 * trace.
 */
package app.feeds;

import android.util.Log;

/**
 * printf-style logging under one tag.
 */
public final class Logger {
    public static final String TAG = "Launcher";

    private Logger() {
    }

    public static void d(String format, Object... args) {
        // A format with more specifiers than arguments makes String.format throw.
        Log.d(TAG, String.format(format, args));
    }

    public static void log(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void logDebug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void e(Throwable t, String format, Object... args) {
        Log.e(TAG, String.format(format, args), t);
    }
}
