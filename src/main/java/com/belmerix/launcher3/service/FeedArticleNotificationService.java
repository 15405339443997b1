/*
 * Posts one article notification per queued job, running off the main thread through
 * JobIntentService. onHandleWork takes the article from the intent's four extras, or, when any
 * extra is missing, from the feed DAO, scraping a page image if the entry has none. It then
 * creates a channel named after the reason text, downloads the image and posts the notification.
 * The notification's tap and dismiss broadcasts go to FeedArticleNotificationReceiver. Afterwards
 * it marks the entry seen and logs an event. A counter kept in Preferences cycles notification
 * slots, so a new post reuses and replaces an older slot.
 */
package com.belmerix.launcher3.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.home.entertainment.gossip.R;
import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.Calendar;
import java.util.Collections;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import app.feeds.Analytics;
import app.feeds.AppBase;
import app.feeds.FeedEntryDao;
import app.feeds.Logger;
import app.feeds.Preferences;
import support.NetworkUtils;
import support.PendingIntentFlags;

public class FeedArticleNotificationService extends JobIntentService {

    /**
     * Only this action is handled. ACTION_CLICK and ACTION_DISMISS are package-visible so the
     * receiver can match them.
     */
    private static final String ACTION_POST_ARTICLE = "com.home.news.breaking.action.POST_ARTICLE";
    static final String ACTION_CLICK = "com.home.news.breaking.action.CLICK";
    static final String ACTION_DISMISS = "com.home.news.breaking.action.DISMISS";

    /**
     * Preferences key for the next notification slot, which setNextNotificationId keeps in
     * 0..MAX_ID-1.
     */
    private static final String PREF_NOTIF_ID = "launcher.next_notif_id";

    public static final String EXTRA_REASON = "reason";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_IMAGE = "image";

    /**
     * Passed to enqueueWork on every enqueue, because JobIntentService expects one fixed job id
     * per service class.
     */
    public static final int JOB_ID = 666;
    /**
     * Slots cycle through 0..9, so posting in slot 9 stores 0 for the next one.
     */
    public static final int MAX_ID = 10;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            String action = intent.getAction();

            if (ACTION_POST_ARTICLE.equals(action)) {

                String reason = intent.getStringExtra(EXTRA_REASON);
                String link = intent.getStringExtra(EXTRA_LINK);
                String text = intent.getStringExtra(EXTRA_TEXT);
                String image = intent.getStringExtra(EXTRA_IMAGE);

                // This check comes after reading the extras but before any database or network
                // work. Jobs outside posting hours are dropped, not deferred.
                if (!isWithinPostingHours()) {
                    return;
                }

                FeedEntryDao feedDao = ((HubLauncherApp) AppBase.getInstance()).getFeedEntryDao();
                EntertainmentFeedEntry entry;

                // All four extras must be non-empty to post the supplied article. The entry built
                // here carries only the link, title and small image.
                if (!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(link)
                        && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(image)) {
                    entry = new EntertainmentFeedEntry.Builder()
                            .setLink(link).setTitle(text).setSmallImage(image)
                            .build();
                } else {
                    // In the fallback, a cutoff three days back is passed to both DAO queries. The
                    // image query runs first, and the plain query runs only if it returns null.
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, -3);
                    entry = feedDao.getRandomUnreadEntryWithImage(c.getTime());
                    if (entry == null) {
                        entry = feedDao.getRandomUnreadEntry(c.getTime());
                    }
                    if (entry != null) {
                        // The reason becomes the interests string, a bullet and the entry's
                        // source. It is used as the notification title, the channel name and the
                        // group key.
                        reason = getString(R.string.notif_reason_interests) + " • " + entry.getSource();
                        link = entry.getLink();
                        text = entry.getTitle();
                        image = entry.getSmallImage();
                        // If the entry has no stored image, the article page is scraped. That can
                        // still yield null, which leaves the notification without a picture.
                        if (TextUtils.isEmpty(image)) {
                            image = findArticleImageLink(link);
                        }
                    }
                }

                // If neither path produced an entry, nothing is posted and no event is logged.
                if (entry != null) {
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (nm != null) {
                        // Lowercasing and then replacing spaces with hyphens turns a reason of
                        // "Top Stories" into the channel id "top-stories", so distinct reasons get
                        // distinct channels.
                        String channelId = reason.toLowerCase().replace(" ", "-");
                        // Channels exist only from API 26 on. Re-creating a channel with an
                        // existing id does not add a second one, so repeating this on every job is
                        // harmless.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(channelId, reason, NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setSound(null, null);
                            channel.setShowBadge(false);
                            nm.createNotificationChannel(channel);
                        }

                        // The image is downloaded before the builder is set up, so a missing or
                        // failed image only drops the big-picture style below.
                        Bitmap bitmap = TextUtils.isEmpty(image) ? null : loadImageBitmap(image);

                        // This slot number is also the click PendingIntent's request code.
                        int notificationId = getNextNotificationId();
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                                .setOnlyAlertOnce(true)
                                .setAutoCancel(true)
                                .setShowWhen(false)
                                .setSound(null)
                                .setColorized(true)
                                .setColor(ContextCompat.getColor(this, com.belmerix.referrer.lib.R.color.colorAccent))
                                .setGroup(reason)
                                .setSmallIcon(R.drawable.ic_stat_logo)
                                .setContentTitle(reason)
                                .setContentText(Html.fromHtml(text))
                                .setContentIntent(getClickPendingIntent(entry, notificationId))
                                .setDeleteIntent(getDismissPendingIntent());
                        if (bitmap != null) {
                            builder.setLargeIcon(bitmap)
                                    .setStyle(new NotificationCompat.BigPictureStyle(builder)
                                            .bigLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                                            .bigPicture(bitmap)
                                            .setBigContentTitle(reason)
                                            .setSummaryText(Html.fromHtml(text)));
                        }
                        // The tag is the channel id and the id is the slot plus 100, so slot 3
                        // posts as 103. Reusing a slot under the same tag replaces the earlier
                        // notification.
                        nm.notify(channelId, notificationId + 100, builder.build());
                        // The counter advances only after notify succeeds; for example, 9 + 1 is
                        // stored as 0.
                        setNextNotificationId(notificationId + 1);
                        entry.setSeen(true);
                        feedDao.update(entry);

                        Analytics.logEvent(this, "enticement_posted", Collections.singletonMap("key", "action_entertainment_breaking"));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the job here. It is logged and reported to Crashlytics but never
            // rethrown, so a failure before notify leaves the counter and the seen flag unchanged.
            Logger.d("onHandleWork: error posting article notification, %s", e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("error posting article notification", e));
        }
    }

    private PendingIntent getClickPendingIntent(@NonNull EntertainmentFeedEntry entry, int notificationId) {
        Intent intent = new Intent(this, FeedArticleNotificationReceiver.class)
                .setAction(ACTION_CLICK)
                .putExtra("feed_entry", entry);
        // The notification id serves as the request code so that each notification gets a distinct
        // PendingIntent. Intents that differ only in extras would otherwise match and share one.
        return PendingIntent.getBroadcast(this, notificationId, intent, PendingIntentFlags.INSTANCE.defaultFlags());
    }

    /**
     * Every dismiss uses request code 0 and carries no extras, so all notifications share one
     * PendingIntent. The receiver only needs the action to log the event.
     */
    private PendingIntent getDismissPendingIntent() {
        Intent intent = new Intent(this, FeedArticleNotificationReceiver.class)
                .setAction(ACTION_DISMISS);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntentFlags.INSTANCE.defaultFlags());
    }

    /**
     * Fetches the page with Jsoup and returns the content of the first meta tag, in document
     * order, that has property og:image or name twitter:image and non-empty content. A tag that
     * has a property attribute is never checked for a name. Returns null if nothing matches or on
     * any failure, including a page with no head element.
     */
    private String findArticleImageLink(String link) {
        try {
            // Take the image from the page's og:image or twitter:image meta tag
            for (Element meta : Jsoup.connect(link).get().select("head").first().select("meta")) {
                if (meta.hasAttr("property")) {
                    if ("og:image".equals(meta.attr("property"))) {
                        String imageLink = meta.attr("content");
                        if (!TextUtils.isEmpty(imageLink)) {
                            return imageLink;
                        }
                    }
                } else if (meta.hasAttr("name")) {
                    if ("twitter:image".equals(meta.attr("name"))) {
                        String imageLink = meta.attr("content");
                        if (!TextUtils.isEmpty(imageLink)) {
                            return imageLink;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.d("getImageFromLink: error loading article html, %s", e.getMessage());
        }
        return null;
    }

    /**
     * Blocks on Glide's future, which is allowed because onHandleWork runs on a worker thread.
     * Returns null when offline or when loading throws.
     */
    private Bitmap loadImageBitmap(@NonNull String imageLink) {
        if (!NetworkUtils.isConnected(this)) {
            return null;
        }
        try {
            return Glide.with(this)
                    .asBitmap()
                    .load(imageLink)
                    .submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True from 06:00 through 22:59 local time; for example, hour 23 returns false.
     */
    private boolean isWithinPostingHours() {
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hourOfDay >= 6 && hourOfDay < 23;
    }

    /**
     * The work intent must have action ACTION_POST_ARTICLE, or onHandleWork ignores it.
     */
    public static void enqueueArticleNotification(Context context, Intent work) {
        enqueueWork(context, FeedArticleNotificationService.class, JOB_ID, work);
    }

    private int getNextNotificationId() {
        // Returns slot 0 when nothing has been stored yet.
        return Preferences.getInstance(this).getInt(PREF_NOTIF_ID, 0);
    }

    private void setNextNotificationId(int nextId) {
        // Any value at or above MAX_ID is stored as 0.
        Preferences.getInstance(this).putInt(PREF_NOTIF_ID, nextId >= MAX_ID ? 0 : nextId);
    }
}
