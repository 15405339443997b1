/*
 * Checks the home activity under Robolectric, each test against a fresh local backend that starts
 * in a temporary data folder and stops afterwards. Each test builds the launcher through launch
 * with a particular intent. It then inspects the views, the shared preferences the launcher read
 * or cleared, and the activities it asked to start, which the shadow hands back most recent first.
 */
package com.belmerix.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.eventLogged;
import static testing.TestHost.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.custom.CustomContentView;
import com.belmerix.launcher3.custom.activity.FeedArticleActivity;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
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
import org.robolectric.shadows.ShadowActivity;

import app.feeds.Preferences;
import backend.BackendServer;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Gives each test its own data directory, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps the served data from carrying over between tests.
        server = TestHost.startServer(folder.newFolder("data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the activity and runs setup(), which takes it through create, start and resume.
     */
    private static ActivityController<EntertainmentHubLauncher> launch(Intent intent) {
        ActivityController<EntertainmentHubLauncher> controller =
                Robolectric.buildActivity(EntertainmentHubLauncher.class, intent).setup();
        waitFor("the launcher to load", () -> true);
        return controller;
    }

    private static RecyclerView panelList(EntertainmentHubLauncher launcher) {
        return launcher.findViewById(R.id.recycler_view);
    }

    @Test
    public void startsAsHomeWithTheFeedPanel() {
        // setPackage limits resolution to this app, so the check below must find the launcher as
        // its home activity.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage("com.home.entertainment.gossip");
        EntertainmentHubLauncher launcher = launch(home).get();
        assertEquals(EntertainmentHubLauncher.class.getName(),
                launcher.getPackageManager().resolveActivity(home, 0).activityInfo.name);

        ViewGroup panel = launcher.findViewById(R.id.custom_content_panel);
        assertTrue(panel.getChildAt(0) instanceof CustomContentView);
        // Ten rows is the first page the test data serves.
        waitFor("the feed in the panel", () -> panelList(launcher).getAdapter().getItemCount() == 10);
        // Showing the panel must not start any other activity.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Insets dispatched again, as on rotation, leave the scroll-to-top button where it was.
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 96)).build();
        ViewGroup.MarginLayoutParams fab = (ViewGroup.MarginLayoutParams) launcher.findViewById(R.id.fab).getLayoutParams();
        ViewCompat.dispatchApplyWindowInsets(panel, bars);
        // The margin after the second dispatch must equal the one after the first, so the 96-pixel
        // inset is applied once and not added again.
        int margin = fab.bottomMargin;
        ViewCompat.dispatchApplyWindowInsets(panel, bars);
        assertEquals(margin, fab.bottomMargin);
    }

    @Test
    public void aPanelClickOpensTheArticleAboveTheFeed() {
        EntertainmentHubLauncher launcher = launch(new Intent()).get();
        // The holder at position 0 must also exist, since the click needs a laid-out row.
        waitFor("the feed in the panel", () -> panelList(launcher).getAdapter().getItemCount() == 10
                && panelList(launcher).findViewHolderForAdapterPosition(0) != null);
        panelList(launcher).findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity shadow = shadowOf(launcher);
        // getNextStartedActivity returns the most recent start first, so the article comes out
        // before the feed: the feed was started first and the article sits on top of it.
        Intent article = shadow.getNextStartedActivity();
        Intent feed = shadow.getNextStartedActivity();
        assertEquals(CustomContentActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(FeedArticleActivity.class.getName(), article.getComponent().getClassName());
        EntertainmentFeedEntry entry = article.getParcelableExtra("feed_entry");
        // Row 0 links to the first article on the local server.
        assertEquals(server.getUrl() + "/articles/1", entry.getLink());
        assertTrue(eventLogged("feed_entry_clicked", "title=" + entry.getTitle()));
    }

    @Test
    public void aStoredDeepLinkIsOpenedOnceBeforeAnyDynamicLink() {
        // A deep link saved before launch must be opened in place of the dynamic link carried by
        // the launch intent.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("deep_link", "https://example.com/story/7").apply();
        ActivityController<EntertainmentHubLauncher> controller = launch(dynamicLinkIntent());

        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/story/7"), opened.getData());
        // Nothing else is started, so the dynamic link is not opened in this launch, and the saved
        // link is removed so that it is used only once.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(Preferences.getInstance(controller.get()).getString("deep_link", null));

        // Cycling the activity back to resumed must not reopen a view intent now that the
        // preference is empty.
        controller.pause().stop().restart().start().resume();
        waitFor("the launcher to load", () -> true);
        Intent afterRestart = shadowOf(controller.get()).getNextStartedActivity();
        // Either no start at all or a start without a view action passes.
        assertTrue(afterRestart == null || afterRestart.getAction() == null
                || !afterRestart.getAction().equals(Intent.ACTION_VIEW));
    }

    private static Intent dynamicLinkIntent() {
        // A view intent carrying DynamicLinkData, serialized under the extra key the dynamic link
        // library reads, so the launcher sees it as an incoming dynamic link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://gossip.page.link/abc"));
        DynamicLinkData data = new DynamicLinkData("https://gossip.page.link/abc",
                "https://news.example.org/articles/42", 0, 0L, null, null);
        SafeParcelableSerializer.serializeToIntentExtra(data, intent,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        return intent;
    }

    @Test
    public void aDynamicLinkOpensItsArticleAboveTheFeed() {
        EntertainmentHubLauncher launcher = launch(dynamicLinkIntent()).get();
        // Polls until some start is recorded, since the test does not assume it happens during
        // setup.
        waitFor("the article to open", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent article = shadowOf(launcher).getNextStartedActivity();
        Intent feed = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CustomContentActivity.class.getName(), feed.getComponent().getClassName());
        EntertainmentFeedEntry entry = article.getParcelableExtra("feed_entry");
        assertEquals("https://news.example.org/articles/42", entry.getLink());
        // The entry's title is expected to be the host name of the link target.
        assertEquals("news.example.org", entry.getTitle());
    }

    @Test
    public void withCustomContentOffThereIsNoPanel() {
        // Turning the custom content preference off before launch must leave the panel container
        // empty.
        Preferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .putBoolean("launcher.custom_content_enabled", false);
        EntertainmentHubLauncher launcher = launch(new Intent()).get();
        // The container view still exists but has no children, and no feed list is inflated.
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.custom_content_panel)).getChildCount());
        assertNull(launcher.findViewById(R.id.recycler_view));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
