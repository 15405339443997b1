/*
 * Exercises the feed screen and the screens around it against a local backend whose data lives in
 * a temporary folder. The tests cover paging, pull to refresh after the served file changes, and
 * rows inserted straight into the database. They also cover clicks that open an article and mark
 * the row read, the menu, fallback to stored rows when the server is down, settings and the proxy
 * activity. State is read through the views, the shared CustomContentViewModel and the starts the
 * shadows record, with waitFor polling wherever a result arrives asynchronously.
 */
package com.belmerix.launcher3.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.eventLogged;
import static testing.TestHost.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.custom.activity.FeedArticleActivity;
import com.belmerix.launcher3.custom.activity.VideoNewsActivity;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;
import com.home.entertainment.gossip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import app.feeds.AppBase;
import app.feeds.Preferences;
import app.feeds.Resource;
import app.feeds.Status;
import backend.BackendServer;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        // The folder is created and removed again, so startServer is handed a path that does not
        // yet exist; the refresh test later reads feed.json from this path.
        data = folder.newFolder("data");
        data.delete();
        server = TestHost.startServer(data);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static RecyclerView list(CustomContentActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static int count(CustomContentActivity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static CustomContentViewModel viewModel(CustomContentActivity activity) {
        // A ViewModelProvider scoped to the activity returns the instance the activity already
        // uses, so the test sees its live data.
        return new ViewModelProvider(activity).get(CustomContentViewModel.class);
    }

    @Test
    public void showsPageOneThenLoadsPageTwoAtTheEnd() {
        CustomContentActivity activity = Robolectric.buildActivity(CustomContentActivity.class).setup().get();
        waitFor("page 1", () -> count(activity) == 10);
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        // Position 0, position 1 and the last row of page one are each expected to have a
        // different view type.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(9));
        // The progress bar is hidden once the first page is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        List<EntertainmentFeedEntry> first = viewModel(activity).getFeed().getValue().data;
        // Rows come newest first and carry the time they were fetched.
        assertTrue(first.get(0).getPublishDate().after(first.get(9).getPublishDate()));
        assertNotNull(first.get(0).getFetchDate());

        // Scrolling to the last row of a page brings in the next page, so the count goes from 10
        // to 20 to 26; the third page holds only 6 entries.
        list(activity).scrollToPosition(9);
        waitFor("page 2", () -> count(activity) == 20);
        list(activity).scrollToPosition(19);
        waitFor("page 3", () -> count(activity) == 26);
        // After the short last page there is nothing more to load.
        assertFalse(viewModel(activity).tryLoadMore());
    }

    @Test
    public void pullToRefreshFetchesPageOneAgain() throws Exception {
        CustomContentActivity activity = Robolectric.buildActivity(CustomContentActivity.class).setup().get();
        waitFor("page 1", () -> count(activity) == 10);

        // Puts a new item at the head of the items array in the served file, so the next fetch of
        // page one returns it first.
        File feed = new File(data, "feed.json");
        String json = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8);
        Files.write(feed.toPath(), json.replace("\"items\": [", "\"items\": [{\"link\": \"{server}/articles/99\", "
                + "\"title\": \"Fresh story\", \"source\": \"Star Wire\", \"descriptionRaw\": \"new\", "
                + "\"ageMinutes\": 0},").getBytes(StandardCharsets.UTF_8));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the test reads the
        // private mListener field and calls onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first so that the test can check afterwards that the screen switches
        // it off when the refresh ends.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        waitFor("the fresh story on top", () -> count(activity) > 0 && titleAt(activity, 0).equals("Fresh story"));
        assertFalse(swipe.isRefreshing());

        // A newer story stored while the list is shown moves every row down by one.
        int shown = count(activity);
        // Dated a minute in the future, so that it sorts above every fetched story.
        EntertainmentFeedEntry stored = new EntertainmentFeedEntry.Builder().setTitle("Stored story")
                .setSource("Star Wire").setLink("https://example.com/stored")
                .setPublishDate(new Date(System.currentTimeMillis() + 60_000)).build();
        // The insert runs on its own thread and is joined, which keeps the database write off the
        // main thread and finished before the wait begins.
        Thread insert = new Thread(() -> ((HubLauncherApp) AppBase.getInstance()).getFeedEntryDao().insertAll(stored));
        insert.start();
        insert.join();
        // The list picks up the database change with no fetch and grows by exactly one row.
        waitFor("the stored story", () -> count(activity) == shown + 1);
        assertEquals("Stored story", titleAt(activity, 0));
        assertEquals("Fresh story", titleAt(activity, 1));
    }

    private static String titleAt(CustomContentActivity activity, int position) {
        // Returns an empty string while the row is not laid out, so polling conditions can call it
        // without a null check.
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(android.R.id.title)).getText().toString();
    }

    @Test
    public void clickOpensTheArticleWhichMarksTheRowRead() {
        CustomContentActivity activity = Robolectric.buildActivity(CustomContentActivity.class).setup().get();
        waitFor("page 1", () -> count(activity) == 10);
        TextView title = list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.title);
        // An enabled title marks a row that has not been read.
        assertTrue(title.isEnabled());

        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedArticleActivity.class.getName(), started.getComponent().getClassName());
        EntertainmentFeedEntry entry = started.getParcelableExtra("feed_entry");
        assertEquals(server.getUrl() + "/articles/1", entry.getLink());
        // The click logs an event that carries the row's source and title.
        assertTrue(eventLogged("feed_entry_clicked", "aff=Star Wire"));
        assertTrue(eventLogged("feed_entry_clicked", "title=" + entry.getTitle()));

        FeedArticleActivity article = Robolectric.buildActivity(FeedArticleActivity.class, started).setup().get();
        // The article screen loads the entry's link in its WebView and shows the entry's title in
        // the action bar.
        assertEquals(entry.getLink(), shadowOf((android.webkit.WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(entry.getTitle(), article.getSupportActionBar().getTitle().toString());

        // Opening the article must mark the entry read, and row 0 shows this by disabling its
        // title once it rebinds.
        waitFor("the row shown as read", () -> {
            RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(0);
            return holder != null && !holder.itemView.findViewById(android.R.id.title).isEnabled();
        });
    }

    @Test
    public void menuOpensVideosAndSettings() {
        CustomContentActivity activity = Robolectric.buildActivity(CustomContentActivity.class).setup().get();
        // Each menu item starts its screen, and each started intent is taken right after its
        // click.
        shadowOf(activity).clickMenuItem(R.id.item_videos);
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoNewsActivity.class.getName(), videos.getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.item_settings);
        assertEquals(CustomContentSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        VideoNewsActivity page = Robolectric.buildActivity(VideoNewsActivity.class, videos).setup().get();
        // The video screen loads the server's /videos page.
        assertEquals(server.getUrl() + "/videos",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void withTheServerDownTheDatabaseIsShown() {
        ActivityController<CustomContentActivity> first = Robolectric.buildActivity(CustomContentActivity.class).setup();
        // The first activity fills the database from the server before it is destroyed.
        waitFor("page 1", () -> count(first.get()) == 10);
        String newest = titleAt(first.get(), 0);
        first.pause().stop().destroy();
        // With the server stopped, the next activity's fetch fails.
        server.stop();

        CustomContentActivity activity = Robolectric.buildActivity(CustomContentActivity.class).setup().get();
        // The ten stored rows are shown anyway, in the same order, and the spinner is not left
        // running.
        waitFor("stored entries", () -> count(activity) == 10);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        assertFalse(swipe.isRefreshing());
        assertEquals(newest, titleAt(activity, 0));
        Resource<List<EntertainmentFeedEntry>> error = viewModel(activity).getFeed().getValue();
        // The view model reports the failure as ERROR with code -1 and a message, and it refuses
        // to load more.
        assertEquals(Status.ERROR, error.status);
        assertEquals(-1, error.code);
        assertNotNull(error.message);
        assertFalse(viewModel(activity).tryLoadMore());
    }

    @Test
    public void settingsShowTheSyncFrequencyAndLogEachChange() {
        CustomContentSettingsActivity activity =
                Robolectric.buildActivity(CustomContentSettingsActivity.class).setup().get();
        CustomContentSettingsActivity.SettingsFragment fragment = (CustomContentSettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(activity.getString(R.string.title_custom_content_settings),
                activity.getSupportActionBar().getTitle().toString());
        ListPreference frequency = fragment.findPreference("pref_sync_frequency");
        // The summary shows the stored value, which starts as every 3 hours.
        assertEquals("Every 3 hours", frequency.getSummary().toString());

        // Setting 60 updates the summary at once and logs the changed key.
        frequency.setValue("60");
        assertEquals("Every hour", frequency.getSummary().toString());
        assertTrue(eventLogged("pref_changed", "key=pref_sync_frequency"));

        SwitchPreference breaking = fragment.findPreference("pref_allow_breaking");
        breaking.setChecked(false);
        assertTrue(eventLogged("pref_changed", "key=pref_allow_breaking"));
        // The switch's new value is read back through Preferences, so the settings screen and
        // Preferences see the same stored value.
        assertFalse(Preferences.getInstance(activity).isEnabled("pref_allow_breaking"));
    }

    @Test
    public void proxyOpensTheFeedInAFreshTaskAndLeaves() {
        CustomContentProxyActivity proxy = Robolectric.buildActivity(CustomContentProxyActivity.class).setup().get();
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals("com.home.entertainment.gossip.intent.action.CUSTOM_CONTENT", started.getAction());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertEquals(CustomContentActivity.class.getName(),
                proxy.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertTrue(proxy.isFinishing());
    }
}
