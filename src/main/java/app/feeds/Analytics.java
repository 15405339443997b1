/*
 * Copies an optional string map into a Bundle, logs the event name and map at debug level, then
 * sends the event to Firebase Analytics.
 */
package app.feeds;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Sends events to Firebase Analytics and logs each one under the tag "Analytics".
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String name, Map<String, String> data) {
        Bundle params = new Bundle();
        // A null map sends the event with an empty parameter Bundle.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                params.putString(entry.getKey(), entry.getValue());
            }
        }
        android.util.Log.d("Analytics", name + " " + data);
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }
}
