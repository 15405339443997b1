/*
 * Chooses, on each start of the launcher activity, at most one navigation to run after loading and
 * exposes it through getPostLoadAction. A link saved in preferences under deep_link is taken first
 * and deleted from storage. Otherwise the start intent is passed to the dynamic link lookup, whose
 * success callback queues opening a feed article. Each queued action starts its activities and
 * then clears pendingAction, so it cannot run twice.
 */
package com.belmerix.launcher3;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.custom.activity.FeedArticleActivity;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import app.feeds.Logger;
import app.feeds.Preferences;

public class EntertainmentHubLauncher extends HubLauncher {
    /**
     * Null means there is nothing to open. It is set by onStart or by the asynchronous dynamic
     * link callback, and cleared by the action once it runs.
     */
    private Runnable pendingAction;

    @Override
    protected Runnable getPostLoadAction() {
        // Returns only what is queued at the moment of the call. A dynamic link that arrives later
        // is not part of this result.
        return pendingAction;
    }

    @Override
    protected void onStart() {
        super.onStart();
        String link = Preferences
                .getInstance(this)
                .getString("deep_link", null);
        if (!TextUtils.isEmpty(link)) {
            // a stored deep link is consumed once and takes precedence over dynamic links
            Preferences
                    .getInstance(this)
                    .remove("deep_link");
            // The lambda captures link because the stored copy has just been removed.
            pendingAction = () -> openDeepLink(link);
        } else {
            // The lookup is asynchronous, so pendingAction is only replaced later, and only if a
            // link arrives.
            fetchDynamicLink();
        }
    }

    private void openDeepLink(String link) {
        // Builds a one-activity stack from an ACTION_VIEW intent, leaving it to the system to pick
        // which app handles the URI.
        TaskStackBuilder.create(this)
                .addNextIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                .startActivities();
        pendingAction = null;
    }

    private void fetchDynamicLink() {
        // The result is discarded; the call only creates the analytics instance before the lookup.
        FirebaseAnalytics.getInstance(this);
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this::onDynamicLinkReceived)
                .addOnFailureListener(EntertainmentHubLauncher::logDynamicLinkFailure);
    }

    private static void logDynamicLinkFailure(Exception e) {
        // A failure is only logged, and pendingAction keeps whatever value it had.
        Logger.d("onFailure: error getting dynamic link, %s", e.getMessage());
    }

    private void onDynamicLinkReceived(PendingDynamicLinkData pendingDynamicLinkData) {
        // Null data or a null link means the intent carried no dynamic link, and nothing is
        // queued.
        if (pendingDynamicLinkData != null) {
            Uri deepLink = pendingDynamicLinkData.getLink();
            if (deepLink != null) {
                // The title is just the link's host, not a page title.
                EntertainmentFeedEntry entry = new EntertainmentFeedEntry.Builder()
                        .setLink(deepLink
                                .toString())
                        .setTitle(deepLink
                                .getHost())
                        .build();
                pendingAction = () -> openFeedArticle(entry);
            }
        }
    }

    private void openFeedArticle(EntertainmentFeedEntry entry) {
        // The content screen goes under the article, so going back from the article lands there
        // instead of leaving the app.
        TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, CustomContentActivity.class))
                .addNextIntent(new Intent(this, FeedArticleActivity.class)
                        .putExtra("feed_entry", entry))
                .startActivities();
        pendingAction = null;
    }
}
