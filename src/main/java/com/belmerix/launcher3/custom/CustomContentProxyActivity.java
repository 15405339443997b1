/*
 * Restarts the custom-content screen in a fresh task. start() launches this activity with NEW_TASK
 * and CLEAR_TASK. onCreate then fires the CUSTOM_CONTENT action, limited to this app's package and
 * using the same flags. Afterwards it finishes and removes its own task, whether or not the launch
 * succeeded.
 */
package com.belmerix.launcher3.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.feeds.Logger;
import app.feeds.ThemedActivity;

public class CustomContentProxyActivity extends ThemedActivity {
    public static void start(Context context) {
        final Intent intent = new Intent(context, CustomContentProxyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // setPackage limits the implicit action to handlers inside this app. If there is no
            // handler, ActivityNotFoundException is thrown, logged and swallowed.
            Intent intent = new Intent("com.home.entertainment.gossip.intent.action.CUSTOM_CONTENT")
                    .setPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        } catch (Exception e) {
            Logger.d("onCreate: error starting activity, %s", e.getMessage());
        }

        finishAndRemoveTask();
    }
}
