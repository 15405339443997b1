/*
 * Covers the push-news path under Robolectric. EntertainmentMessageReceiver turns topic messages
 * into work items, FeedArticleNotificationService posts notifications from those items or from
 * stored feed entries, a receiver handles taps and dismissals, and NewsPushNotifier works with the
 * lock-screen NewsPushActivity. Work the app enqueues is caught in RecordingJobScheduler.work
 * through the shadow named in @Config. setUp empties that list, resets the notifier's static
 * instance by reflection and pins the default time zone so the local hour is noon; the zone is
 * restored after each test. Service work runs on its own thread, and stored entries are inserted
 * off the main thread.
 */
package com.belmerix.launcher3.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.eventLogged;
import static testing.TestHost.waitFor;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.custom.activity.FeedArticleActivity;
import com.belmerix.launcher3.custom.activity.NewsPushActivity;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;
import com.belmerix.launcher3.fcm.receiver.EntertainmentMessageReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.home.entertainment.gossip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.feeds.AppBase;
import app.feeds.NewsPushNotifier;
import app.feeds.Preferences;
import backend.BackendServer;
import testing.RecordingJobScheduler;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobScheduler.class)
public class PushNotificationsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private Preferences prefs;
    private TimeZone zone;
    private String deadServer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = Preferences.getInstance(app);
        // The shadow's list is static, so without this clear, items enqueued in an earlier test
        // would be counted here.
        RecordingJobScheduler.work.clear();
        // Clearing the cached notifier keeps getInstance from returning the previous test's object
        // and its state.
        Field instance = NewsPushNotifier.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        zone = TimeZone.getDefault();
        deadServer = TestHost.stoppedServerUrl();
        // Every test starts at local noon; the service test later moves the hour to 3 and then 23.
        setLocalHour(12);
        // The framework's wall clock (DateUtils reads it) runs on Robolectric's fake time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local hour is the given one, whenever the test runs. */
    private static void setLocalHour(int hour) {
        // Worked case: for hour 12 at UTC hour 20, (12 - 20) % 24 is -8, adding 24 and 12 gives
        // 28, 28 % 24 is 4, and subtracting 12 gives an offset of -8, so the zone becomes
        // GMT-08:00 and the local hour reads 12.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Adding 12 before the modulo and subtracting it after keeps the offset within -12..11;
        // for hour 3 at UTC hour 23 this gives +4 rather than -20.
        int offset = ((hour - utcHour) % 24 + 24 + 12) % 24 - 12;
        // The format %+03d always prints a sign and two digits, such as +04 or -08.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    /**
     * Builds a message as it arrives from the push service: the topic in "from" behind a
     * "/topics/" prefix and the story in the other keys. The image points at the dead server, so
     * it can never be downloaded.
     */
    private RemoteMessage message(String topic) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/" + topic);
        bundle.putString("reason", "Breaking News");
        bundle.putString("text", "A <b>big</b> story");
        bundle.putString("image", deadServer + "/image.png");
        bundle.putString("link", "https://example.com/story");
        return new RemoteMessage(bundle);
    }

    @Test
    public void eachTopicIsGatedByItsPreference() throws Exception {
        // Before any message is sent, the manifest is checked: the first receiver for the push
        // RECEIVE action is FirebaseInstanceIdReceiver, and the matching RECEIVE permission is
        // requested.
        Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        assertEquals("com.google.firebase.iid.FirebaseInstanceIdReceiver",
                app.getPackageManager().queryBroadcastReceivers(delivery, 0).get(0).activityInfo.name);
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains("com.google.android.c2dm.permission.RECEIVE"));
        EntertainmentMessageReceiver service = Robolectric.buildService(EntertainmentMessageReceiver.class).create().get();
        String[][] gated = {
                {"breaking_news_push", "pref_allow_breaking"},
                {"headline_news_push", "pref_allow_headlines"},
                {"announcements_push", "pref_allow_announcements"}};
        // Each topic's message is enqueued only while that topic's own preference is on; with it
        // off, the same message enqueues nothing. The loop ends with all three preferences off.
        for (String[] topic : gated) {
            prefs.putBoolean(topic[1], true);
            service.onMessageReceived(message(topic[0]));
            assertEquals(topic[0], 1, RecordingJobScheduler.work.size());
            Intent work = RecordingJobScheduler.work.remove(0);
            // The enqueued work carries the POST_ARTICLE action and copies every story key
            // unchanged, markup included.
            assertEquals("com.home.news.breaking.action.POST_ARTICLE", work.getAction());
            assertEquals("Breaking News", work.getStringExtra("reason"));
            assertEquals("A <b>big</b> story", work.getStringExtra("text"));
            assertEquals(deadServer + "/image.png", work.getStringExtra("image"));
            assertEquals("https://example.com/story", work.getStringExtra("link"));

            prefs.putBoolean(topic[1], false);
            service.onMessageReceived(message(topic[0]));
            assertTrue(topic[0], RecordingJobScheduler.work.isEmpty());
        }
        // The test topic and an unknown topic enqueue nothing, while keep_alive enqueues one item
        // with no preference set.
        service.onMessageReceived(message("test_news_push"));
        service.onMessageReceived(message("unknown_topic"));
        assertTrue(RecordingJobScheduler.work.isEmpty());
        service.onMessageReceived(message("keep_alive"));
        assertEquals(1, RecordingJobScheduler.work.size());
    }

    /**
     * Calls onHandleWork on a worker thread and waits until that thread ends, so every assertion
     * that follows sees the finished work.
     */
    private static void handle(FeedArticleNotificationService service, Intent work) {
        Thread worker = new Thread(() -> service.onHandleWork(work));
        worker.start();
        waitFor("the work item", () -> !worker.isAlive());
    }

    /**
     * Builds the same kind of work item the receiver enqueues, with an image and an article link
     * served by the live backend.
     */
    private Intent postArticle(BackendServer server) {
        return new Intent(app, FeedArticleNotificationService.class)
                .setAction("com.home.news.breaking.action.POST_ARTICLE")
                .putExtra("reason", "Breaking News")
                .putExtra("text", "A big story")
                .putExtra("image", server.getUrl() + "/images/1.png")
                .putExtra("link", server.getUrl() + "/articles/1");
    }

    @Test
    public void extrasPostOnTheReasonsChannelWithCyclingIds() throws Exception {
        BackendServer server = TestHost.startServer(folder.newFolder("data"));
        try {
            FeedArticleNotificationService service = Robolectric.buildService(FeedArticleNotificationService.class).create().get();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

            handle(service, postArticle(server));
            // The first post gets id 100 under the "breaking-news" tag, on a channel named from
            // the reason, with a large icon from the served image.
            Notification first = shadowOf(nm).getNotification("breaking-news", 100);
            assertNotNull(first);
            assertEquals("breaking-news", first.getChannelId());
            assertEquals("Breaking News", shadowOf(first).getContentTitle().toString());
            assertEquals("A big story", shadowOf(first).getContentText().toString());
            assertNotNull(first.getLargeIcon());
            assertTrue(eventLogged("enticement_posted", null));

            // A second post with another link takes the next id, 101, and leaves the first in
            // place.
            handle(service, postArticle(server).putExtra("link", server.getUrl() + "/articles/2"));
            assertNotNull(shadowOf(nm).getNotification("breaking-news", 101));
            // Sending the older notification's intent opens the article it was posted with, not
            // the newer one, so each notification keeps its own pending intent.
            first.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent article = shadowOf(app).getNextStartedActivity();
            assertEquals("the older push's own article", server.getUrl() + "/articles/1",
                    ((EntertainmentFeedEntry) article.getParcelableExtra("feed_entry")).getLink());

            // With the stored counter at 9, the post uses id 109 and the counter wraps to 0, so
            // ids run from 100 to 109.
            prefs.putInt("launcher.next_notif_id", 9);
            handle(service, postArticle(server));
            assertNotNull(shadowOf(nm).getNotification("breaking-news", 109));
            assertEquals(0, prefs.getInt("launcher.next_notif_id", -1));

            // Posts at local hours 3 and 23 leave three active notifications (100, 101 and 109),
            // so they add no new one.
            setLocalHour(3);
            handle(service, postArticle(server));
            setLocalHour(23);
            handle(service, postArticle(server));
            assertEquals(3, nm.getActiveNotifications().length);
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the link from the title, so entries can be told apart by their link.
     */
    private static EntertainmentFeedEntry stored(String title, String smallImage, int daysAgo, boolean read) {
        return stored(title, "https://example.com/" + title, smallImage, daysAgo, read);
    }

    private static EntertainmentFeedEntry stored(String title, String link, String smallImage, int daysAgo, boolean read) {
        // Dates count back whole days from now, so a daysAgo of 0 means the present moment.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new EntertainmentFeedEntry.Builder().setTitle(title).setSource("Star Wire")
                .setLink(link).setSmallImage(smallImage)
                .setPublishDate(c.getTime()).setRead(read).build();
    }

    private static void store(EntertainmentFeedEntry... entries) throws InterruptedException {
        // The insert runs on its own thread, keeping the database call off the main thread, and is
        // joined so the entries exist before the next line runs.
        Thread insert = new Thread(() -> ((HubLauncherApp) AppBase.getInstance()).getFeedEntryDao().insertAll(entries));
        insert.start();
        insert.join();
    }

    @Test
    public void withoutExtrasARecentUnreadStoredEntryIsPostedOnce() throws Exception {
        BackendServer server = TestHost.startServer(folder.newFolder("data"));
        FeedArticleNotificationService service = Robolectric.buildService(FeedArticleNotificationService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent work = new Intent(app, FeedArticleNotificationService.class)
                .setAction("com.home.news.breaking.action.POST_ARTICLE");

        // With no extras and no stored entries, nothing is posted.
        handle(service, work);
        assertEquals(0, nm.getActiveNotifications().length);

        // Four candidates: "old" is five days old, "read" is already read, "plain" has no small
        // image but links to an article page on the live server, and "pictured" has an image. Only
        // the last two ever get posted.
        store(stored("old", deadServer + "/a.png", 5, false),
                stored("read", deadServer + "/b.png", 1, true),
                stored("plain", server.getUrl() + "/articles/2", null, 1, false),
                stored("pictured", deadServer + "/c.png", 2, false));
        handle(service, work);
        // The expected channel id is a fixed prefix followed by the entries' shared source,
        // lowercased, with hyphens for spaces.
        String channel = "stories-for-you-•-star-wire";
        Notification posted = shadowOf(nm).getNotification(channel, 100);
        // The first run picks "pictured" and puts the entry's title in the content text.
        assertEquals("pictured", shadowOf(posted).getContentText().toString());

        handle(service, work);
        // The next run picks "plain" with id 101; its icon comes from the image that its article
        // page names, since the entry has none of its own.
        Notification plain = shadowOf(nm).getNotification(channel, 101);
        assertEquals("plain", shadowOf(plain).getContentText().toString());
        assertNotNull("the image named by the article page", plain.getLargeIcon());
        // A third run adds no notification, so two remain.
        handle(service, work);
        assertEquals(2, nm.getActiveNotifications().length);
        server.stop();
    }

    @Test
    public void aTapOpensTheFeedWithTheArticleAndADismissOnlyLogs() {
        FeedArticleNotificationReceiver receiver = new FeedArticleNotificationReceiver();
        EntertainmentFeedEntry entry = stored("tapped", null, 0, false);
        // A tap carrying an entry starts two activities; the first one popped is the article
        // holding that entry, and the second is the feed.
        receiver.onReceive(app, new Intent(FeedArticleNotificationService.ACTION_CLICK).putExtra("feed_entry", entry));
        Intent article = shadowOf(app).getNextStartedActivity();
        Intent feed = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomContentActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(FeedArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://example.com/tapped", ((EntertainmentFeedEntry) article.getParcelableExtra("feed_entry")).getLink());
        assertTrue(eventLogged("enticement_clicked", null));

        // A dismiss starts nothing and only logs its event.
        receiver.onReceive(app, new Intent(FeedArticleNotificationService.ACTION_DISMISS));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(eventLogged("enticement_dismissed", null));
    }

    @Test
    public void theNotifierOpensTheLockScreenPushOncePerDayElsePostsAnArticle() {
        // With the keyguard locked and no push recorded, the notifier opens the lock-screen
        // activity and enqueues no work.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        NewsPushNotifier notifier = NewsPushNotifier.getInstance(app);
        notifier.notifyIfNeeded();
        assertEquals(NewsPushActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RecordingJobScheduler.work.isEmpty());

        // Once a push is recorded for today, the notifier enqueues one work item with no link
        // instead, which leaves the service to choose a stored entry.
        prefs.putLong("launcher.last_news_push", System.currentTimeMillis());
        assertTrue(notifier.wasPushedToday());
        notifier.notifyIfNeeded();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, RecordingJobScheduler.work.size());
        assertNull(RecordingJobScheduler.work.get(0).getStringExtra("link"));

        // With pref_allow_interests off, no further work is enqueued.
        prefs.putBoolean("pref_allow_interests", false);
        notifier.notifyIfNeeded();
        assertEquals(1, RecordingJobScheduler.work.size());

        // A push recorded two days back (2 * 24 * 3600 * 1000 ms) no longer counts as today.
        prefs.putLong("launcher.last_news_push", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        assertFalse(notifier.wasPushedToday());
    }

    @Test
    public void theLockScreenPushShowsAnUnreadStoryAndOpensIt() throws Exception {
        // The stored entry is one day old and unread, which puts it within the three-day cut-off
        // used below.
        store(stored("pushed", deadServer + "/p.png", 1, false));
        NewsPushActivity activity = Robolectric.buildActivity(NewsPushActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.news_title);
        waitFor("the story", () -> title.getText().length() > 0);
        assertEquals("pushed", title.getText().toString());
        // Showing the story records today's push.
        assertTrue(NewsPushNotifier.getInstance(app).wasPushedToday());

        activity.findViewById(R.id.news_card).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedArticleActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the article also finishes the lock-screen activity.
        assertTrue(activity.isFinishing());

        // Any unread entry newer than three days would come back here, so a null result shows the
        // tapped story is now marked read.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -3);
        Date cutOff = c.getTime();
        EntertainmentFeedEntry[] left = new EntertainmentFeedEntry[1];
        Thread read = new Thread(() -> left[0] = ((HubLauncherApp) AppBase.getInstance()).getFeedEntryDao().getRandomUnreadEntry(cutOff));
        read.start();
        read.join();
        assertNull(left[0]);

        // With no unread entry left, the activity finishes by itself; the wait covers its
        // background read.
        NewsPushActivity empty = Robolectric.buildActivity(NewsPushActivity.class).setup().get();
        waitFor("the empty screen to close", empty::isFinishing);
    }
}
