/*
 * Exercises the FAQ screens end to end under Robolectric, against a local backend that each test
 * starts in a temporary folder and stops afterwards. The list tests open FaqActivity, wait for its
 * preference fragment to fill, and read categories and articles back out of the preference tree.
 * The article tests build FaqArticleActivity from an article parsed from inline JSON and press its
 * first action button. Each action is then checked by its effect: the activity it starts, the rows
 * it removes through the launcher's content provider, the preference it writes, or the analytics
 * event it logs.
 */
package com.belmerix.launcher3.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.eventLogged;
import static testing.TestHost.waitFor;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.android.launcher3.LauncherSettings;
import com.belmerix.launcher3.EntertainmentHubLauncher;
import com.google.gson.Gson;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.feeds.Preferences;
import backend.BackendServer;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    /**
     * Gives each test a fresh directory for the backend's data, so stored state from one test
     * cannot reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    /**
     * Runs before every test, so each test begins with a live server; the first FAQ test stops it
     * midway to reach the bundled fallback.
     */
    @Before
    public void startServer() throws Exception {
        server = TestHost.startServer(folder.newFolder("data"));
    }

    /**
     * Stops the server after each test, including one that the test itself already stopped.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The fragment is looked up by container id on every call rather than kept, so callers always
     * get the one attached now.
     */
    private static FaqActivity.FaqFragment fragment(FaqActivity activity) {
        return (FaqActivity.FaqFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Collects the title of each top-level preference in screen order; the top-level entries are
     * the categories, so the result reads like "Home screen", "News", and so on.
     */
    private static List<String> categories(FaqActivity activity) {
        List<String> titles = new ArrayList<>();
        PreferenceScreen screen = fragment(activity).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            titles.add(screen.getPreference(i).getTitle().toString());
        }
        return titles;
    }

    private static FaqActivity openFaq() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // Loading is asynchronous, so the wait holds until the fragment's screen has at least one
        // preference; on an empty screen the category asserts would fail.
        waitFor("the FAQ", () -> fragment(activity).getPreferenceScreen().getPreferenceCount() > 0);
        // Advancing the main looper one second runs work queued after the first preferences
        // appear, such as hiding the progress bar that the first test asserts is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void listsTheServersFaqElseTheBundledOne() {
        // While the server answers, the list starts with a "What's new" category, and the contact
        // entry is the first preference of the fifth category, index 4.
        FaqActivity activity = openFaq();
        assertEquals(activity.getString(R.string.title_faq), activity.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("What's new", "Home screen", "News", "App", "Contact us"), categories(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // Index 1 is "Home screen" because "What's new" takes index 0 while the server is up.
        PreferenceCategory home = (PreferenceCategory) fragment(activity).getPreferenceScreen().getPreference(1);
        Preference article = home.getPreference(0);
        assertEquals("How do I make this my home app?", article.getTitle().toString());
        // Article preferences carry an explicit intent, so tapping one opens FaqArticleActivity
        // directly.
        assertEquals(FaqArticleActivity.class.getName(), article.getIntent().getComponent().getClassName());
        Preference contact = ((PreferenceCategory) fragment(activity).getPreferenceScreen().getPreference(4)).getPreference(0);
        // The contact entry targets the easy_feedback library's feedback activity, matched by
        // class name.
        assertEquals("com.webianks.easy_feedback.FeedbackActivity", contact.getIntent().getComponent().getClassName());

        // With the server stopped, a freshly opened FAQ falls back to the bundled list: the same
        // categories without "What's new".
        server.stop();
        FaqActivity offline = openFaq();
        assertEquals(List.of("Home screen", "News", "App", "Contact us"), categories(offline));
    }

    @Test
    public void searchHidesArticlesAndEmptyCategoriesButNeverContact() {
        FaqActivity activity = openFaq();
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("HOME APP", false);

        PreferenceScreen screen = fragment(activity).getPreferenceScreen();
        PreferenceCategory whatsNew = (PreferenceCategory) screen.getPreference(0);
        PreferenceCategory home = (PreferenceCategory) screen.getPreference(1);
        // For "HOME APP", the first two Home screen articles match and the third does not; "What's
        // new" and "News" have no match and are hidden, while "Contact us" stays shown.
        assertFalse(whatsNew.isVisible());
        assertTrue(home.isVisible());
        assertTrue(home.getPreference(0).isVisible());
        assertTrue(home.getPreference(1).isVisible());
        assertFalse(home.getPreference(2).isVisible());
        assertFalse(screen.getPreference(2).isVisible());
        assertTrue(screen.getPreference(4).isVisible());

        ((SearchView) search.getActionView()).setQuery("no such words", false);
        // Even a query that matches nothing leaves the contact category and its entry visible.
        assertTrue(screen.getPreference(4).isVisible());
        assertTrue(((PreferenceCategory) screen.getPreference(4)).getPreference(0).isVisible());

        // Collapsing the search clears the filter, so every category and the article hidden
        // earlier are visible again.
        search.collapseActionView();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            assertTrue(screen.getPreference(i).isVisible());
        }
        assertTrue(home.getPreference(2).isVisible());
    }

    /**
     * Builds the article from JSON through Gson, the same shape the app reads. The first action
     * takes the given key, and the second is a fixed "Other" action that the tests never press.
     * The content holds a bold tag so the tests can check that it is rendered rather than shown
     * raw.
     */
    private static FaqArticle article(String action) {
        String json = "{\"title\": \"Fix it\", \"content\": \"Press <b>the</b> button.\", "
                + "\"actions\": [{\"title\": \"Do it\", \"action\": \"" + action + "\"}, "
                + "{\"title\": \"Other\", \"action\": \"unused\"}]}";
        return new Gson().fromJson(json, FaqArticle.class);
    }

    private static FaqArticleActivity openArticle(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqArticleActivity.class)
                .putExtra("article", article(action));
        return Robolectric.buildActivity(FaqArticleActivity.class, intent).setup().get();
    }

    /**
     * Clicks the action view in the first row of the actions container, which is the button for
     * the key passed to openArticle.
     */
    private static void press(FaqArticleActivity activity) {
        ViewGroup actions = activity.findViewById(R.id.actions);
        actions.getChildAt(0).findViewById(R.id.action).performClick();
    }

    @Test
    public void anArticleShowsItsTextAndOneButtonPerAction() {
        FaqArticleActivity activity = openArticle("launch_app_settings");
        assertEquals("Fix it", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Fix it", ((TextView) activity.findViewById(R.id.subject)).getText().toString());
        // The bold markup is rendered, so the visible text is "Press the button." without the
        // tags.
        assertEquals("Press the button.", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        ViewGroup actions = activity.findViewById(R.id.actions);
        // There is one row per JSON action, in the order given: two actions give two rows, with
        // "Other" second.
        assertEquals(2, actions.getChildCount());
        assertEquals("Other", ((TextView) actions.getChildAt(1).findViewById(R.id.text)).getText().toString());

        press(activity);
        // getNextStartedActivity returns the intent that the press started, or null when nothing
        // was started.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // launch_app_settings opens the system details page for this app's own package, addressed
        // as a package URI.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
        assertTrue(eventLogged("faq_action", "key=launch_app_settings"));

        FaqArticleActivity home = openArticle("launch_default_apps_settings");
        press(home);
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // An unknown key starts no activity but still logs faq_action with its key.
        FaqArticleActivity unknown = openArticle("no_such_action");
        press(unknown);
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());
        assertTrue(eventLogged("faq_action", "key=no_such_action"));

        // Built without an "article" extra, the activity finishes itself during setup.
        FaqArticleActivity empty = Robolectric.buildActivity(FaqArticleActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void clearDefaultLauncherForgetsThePreferredHome() {
        // Registers the launcher as the preferred MAIN/HOME activity so the test can watch the
        // action remove it; exactly one preferred activity exists before the press.
        ComponentName home = new ComponentName(RuntimeEnvironment.getApplication(), EntertainmentHubLauncher.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        FaqArticleActivity activity = openArticle("clear_default_launcher");
        activity.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[]{home}, home);
        List<ComponentName> preferred = new ArrayList<>();
        // getPreferredActivities fills the second list with the components preferred for this
        // package; the first list receives the filters and is ignored.
        activity.getPackageManager().getPreferredActivities(new ArrayList<>(), preferred, activity.getPackageName());
        assertEquals(1, preferred.size());

        press(activity);
        preferred.clear();
        activity.getPackageManager().getPreferredActivities(new ArrayList<>(), preferred, activity.getPackageName());
        assertTrue(preferred.isEmpty());
        assertTrue(eventLogged("faq_action", "key=clear_default_launcher"));
    }

    /**
     * Starts the launcher activity so that its workspace loads the seeded provider rows; the wait
     * is given a condition that is already true.
     */
    private static ActivityController<EntertainmentHubLauncher> launcher() {
        ActivityController<EntertainmentHubLauncher> controller =
                Robolectric.buildActivity(EntertainmentHubLauncher.class).setup();
        waitFor("the launcher to load", () -> true);
        return controller;
    }

    /**
     * Takes alternating column names and values, so pairs must have an even length or pairs[i + 1]
     * throws. Every value is stored as its string form, so screen 0 becomes "0".
     */
    private static void seed(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /**
     * Reads the given column of every row at the URI as strings, ordered by _id.
     */
    private static List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void removeAdditiveApplicationsDeletesThisAppsShortcuts() {
        Uri favorites = LauncherSettings.Favorites.CONTENT_URI;
        // Only the first shortcut names a component in this app's own package; the second belongs
        // to another package and must survive the action.
        seed(favorites, "title", "News", "intent", "#Intent;component=com.home.entertainment.gossip/.News;end", "screen", 0, "container", -100);
        seed(favorites, "title", "Mail", "intent", "#Intent;component=com.example.mail/.Main;end", "screen", 0, "container", -100);
        launcher();

        press(openArticle("remove_additive_applications"));
        assertEquals(List.of("Mail"), column(favorites, "title"));
        assertTrue(eventLogged("faq_action", "key=remove_additive_applications"));
    }

    @Test
    public void removeScreenOneDeletesTheFirstRealScreenAndItsItems() {
        Uri screens = LauncherSettings.WorkspaceScreens.CONTENT_URI;
        Uri favorites = LauncherSettings.Favorites.CONTENT_URI;
        // Screen -301 holds rank 0 and screens 5 and 7 follow, and the launcher must report that
        // order before the action runs.
        seed(screens, "_id", -301, "screenRank", 0);
        seed(screens, "_id", 5, "screenRank", 1);
        seed(screens, "_id", 7, "screenRank", 2);
        seed(favorites, "title", "On five", "screen", 5, "container", -100);
        // This item is on screen 5 but inside container 12 rather than -100, and the test expects
        // it to remain after screen 5 is removed.
        seed(favorites, "title", "In a folder on five", "screen", 5, "container", 12);
        seed(favorites, "title", "On seven", "screen", 7, "container", -100);
        ActivityController<EntertainmentHubLauncher> launcher = launcher();
        assertEquals(List.of(-301L, 5L, 7L), launcher.get().getWorkspace().getScreenOrder());

        press(openArticle("remove_screen_one"));
        // "remove_screen_one" deleted screen 5, the first screen after -301, and the item placed
        // directly on it, leaving screen 7 and its item.
        assertEquals(List.of("-301", "7"), column(screens, "_id"));
        assertEquals(List.of("In a folder on five", "On seven"), column(favorites, "title"));
        // Resuming makes the launcher reload, and the wait passes once its workspace lists two
        // screens.
        launcher.resume();
        waitFor("the launcher to reload", () -> launcher.get().getWorkspace().getScreenOrder().size() == 2);
    }

    @Test
    public void removeCustomContentTurnsThePanelOffAndRestartsOnConfirm() {
        FaqArticleActivity activity = openArticle("remove_custom_content");
        press(activity);
        // The preference is already written when the dialog appears, before it is answered, and no
        // activity has been started yet.
        assertFalse(Preferences.getInstance(activity).getBoolean("launcher.custom_content_enabled", true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Only the positive button leads to a restart; idling the main looper runs whatever the
        // click queued before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart is a HOME intent that resolves to an activity whose targetActivity is the
        // launcher class, so it reaches the launcher through an alias.
        assertTrue(restart.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(EntertainmentHubLauncher.class.getName(),
                activity.getPackageManager().resolveActivity(restart, 0).activityInfo.targetActivity);
    }
}
