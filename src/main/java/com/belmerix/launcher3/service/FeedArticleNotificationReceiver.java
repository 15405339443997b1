/*
 * Handles the broadcasts fired when an article notification from FeedArticleNotificationService is
 * tapped or swiped away. A tap logs a click event and opens the article on top of the custom
 * content screen. A dismissal only logs an event, and any other action is ignored.
 */
package com.belmerix.launcher3.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.custom.activity.FeedArticleActivity;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.Collections;

import app.feeds.Analytics;

public class FeedArticleNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (FeedArticleNotificationService.ACTION_CLICK.equals(action)) {
            // Clicks and dismissals send the same key value, so only the event name tells them
            // apart.
            Analytics.logEvent(context, "enticement_clicked", Collections.singletonMap("key", "action_entertainment_breaking"));
            // Placing CustomContentActivity under FeedArticleActivity makes Back from the article
            // land on the custom content screen. The entry is read from the "feed_entry" extra
            // that the click PendingIntent attaches, so the key must match on both sides.
            TaskStackBuilder.create(context)
                    .addNextIntent(buildCustomContentIntent(context))
                    .addNextIntent(buildFeedArticleIntent(context, intent.getParcelableExtra("feed_entry")))
                    .startActivities();
        } else if (FeedArticleNotificationService.ACTION_DISMISS.equals(action)) {
            Analytics.logEvent(context, "enticement_dismissed", Collections.singletonMap("key", "action_entertainment_breaking"));
        }
    }

    private Intent buildCustomContentIntent(Context context) {
        return new Intent(context, CustomContentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private Intent buildFeedArticleIntent(Context context, @NonNull EntertainmentFeedEntry feedEntry) {
        return new Intent(context, FeedArticleActivity.class)
                .putExtra("feed_entry", feedEntry);
    }
}
