/*
 * Drives the games screens under Robolectric against a local backend: the category list, the
 * failure placeholder and its retry, the category and game screens, the recents and favorites
 * buttons, and reloads by pull-to-refresh and by resume. setUp clears GamesDatabase's static
 * instance by reflection, records the URL of a server that is not running, and starts a live one.
 * Tests switch the app between the two with TestHost.pointAppAt, so loads fail or succeed on
 * demand. Rows are read by binding the list's adapter into throwaway holders, and navigation is
 * checked through Robolectric's record of started intents.
 */
package com.belmerix.launcher3.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.eventLogged;
import static testing.TestHost.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belmerix.launcher3.HubLauncherApp;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.feeds.Preferences;
import backend.BackendServer;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private String deadServer;

    @Before
    public void setUp() throws Exception {
        // Clearing the cached instance keeps the previous test's database object, with its
        // favorites and recents, from being handed out again.
        Field instance = GamesDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // This URL has no server behind it, so pointing the app at it makes loads fail.
        deadServer = TestHost.stoppedServerUrl();
        server = TestHost.startServer(folder.newFolder("data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static RecyclerView list(GamesListActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** Each category row as "Category: game, game", as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(GamesListActivity activity) {
        // Binding a new holder for each position reads every row, including rows the RecyclerView
        // has not laid out; view type 0 is assumed for all rows.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) list(activity).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder(((TextView) holder.itemView.findViewById(R.id.category_title)).getText());
            ViewGroup games = holder.itemView.findViewById(R.id.category_games);
            for (int g = 0; g < games.getChildCount(); g++) {
                // Joins the parts as "Arcade: Bubble Pop, Space Run, Tower Stack", with a colon
                // before the first game, a comma before each later one, and nothing after a title
                // that has no games.
                row.append(g == 0 ? ": " : ", ").append(((TextView) games.getChildAt(g)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static ActivityController<GamesListActivity> open() {
        // The "from" extra is what the opened event logs, as the first test checks with
        // "from=launcher".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesListActivity.class).putExtra("from", "launcher");
        ActivityController<GamesListActivity> controller = Robolectric.buildActivity(GamesListActivity.class, intent).setup();
        // Waits for either outcome of the first load: rows in the adapter on success, or the
        // placeholder on failure.
        waitFor("the games", () -> list(controller.get()).getAdapter().getItemCount() > 0
                || controller.get().findViewById(R.id.placeholder_layout).getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * The failure state needs both the placeholder VISIBLE and the list INVISIBLE (not GONE), so a
     * half-switched screen does not count.
     */
    private static boolean showsPlaceholder(GamesListActivity activity) {
        return activity.findViewById(R.id.placeholder_layout).getVisibility() == View.VISIBLE
                && list(activity).getVisibility() == View.INVISIBLE;
    }

    @Test
    public void listsCategoriesByNameWithinTheRatingLimit() {
        GamesListActivity activity = open().get();
        // Categories come in name order, and one game can sit in several of them: Bubble Pop is
        // under both Arcade and Puzzle.
        assertEquals(List.of(
                "Action: Street Racer",
                "Arcade: Bubble Pop, Space Run, Tower Stack",
                "Board: Chess Master, Checkers",
                "Puzzle: Bubble Pop, Word Hunt, Tower Stack, Sudoku Daily",
                "Racing: Street Racer, Drift King",
                "Word: Word Hunt, Crossword"), rows(activity));
        assertFalse(showsPlaceholder(activity));
        assertTrue(eventLogged("games_app_opened", "from=launcher"));
    }

    @Test
    public void aFailureShowsThePlaceholderAndRetryLoadsAgain() {
        TestHost.pointAppAt(deadServer);
        GamesListActivity activity = open().get();
        // One failed load gives the placeholder and exactly one toast with the failure text.
        assertTrue(showsPlaceholder(activity));
        assertEquals(activity.getString(R.string.games_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        activity.findViewById(R.id.retry).performClick();
        // A retry against the dead server fails again and adds the second toast.
        waitFor("the second failure", () -> ShadowToast.shownToastCount() >= 2);
        TestHost.pointAppAt(server.getUrl());
        activity.findViewById(R.id.retry).performClick();
        waitFor("the list after retry", () -> list(activity).getVisibility() == View.VISIBLE);
        // After the switch to the live server, the third load succeeds with six categories and
        // shows no toast, so the count stays at two.
        assertEquals(6, list(activity).getAdapter().getItemCount());
        assertEquals("one toast per failed load", 2, ShadowToast.shownToastCount());
    }

    private static View gameTile(GamesListActivity activity, int row, int game) {
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(row);
        return ((ViewGroup) holder.itemView.findViewById(R.id.category_games)).getChildAt(game);
    }

    @Test
    public void clicksOpenACategoryOrAGameWhichThenIsRecent() {
        ActivityController<GamesListActivity> controller = open();
        GamesListActivity activity = controller.get();
        // Row 1 is Arcade in the sorted list; its holder exists only after the RecyclerView lays
        // it out, which is why the test waits.
        waitFor("the rows", () -> list(activity).findViewHolderForAdapterPosition(1) != null);

        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.category_title).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamesCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Arcade", category.getStringExtra("game_category"));
        // Tapping the category title opens that category, with its name and its three games as
        // extras.
        assertEquals(3, category.getParcelableArrayListExtra("games").size());

        GamesCategoryActivity arcade = Robolectric.buildActivity(GamesCategoryActivity.class, category).setup().get();
        assertEquals("Arcade", arcade.getSupportActionBar().getTitle().toString());
        ViewGroup arcadeGames = arcade.findViewById(R.id.category_games);
        assertEquals("Space Run", ((TextView) arcadeGames.getChildAt(1)).getText().toString());
        arcadeGames.getChildAt(1).performClick();
        Intent fromCategory = shadowOf(arcade).getNextStartedActivity();
        // A game opened from a category screen carries that category's name as "from", while one
        // opened from the main list carries "main".
        assertEquals("Arcade", fromCategory.getStringExtra("from"));

        gameTile(activity, 1, 0).performClick();
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("main", start.getStringExtra("from"));
        Game game = start.getParcelableExtra("game_item");
        assertEquals("Bubble Pop", game.getName());

        GameStartActivity playing = Robolectric.buildActivity(GameStartActivity.class, start).setup().get();
        // The game screen loads the game's page from the backend's /games path into its WebView.
        assertEquals(server.getUrl() + "/games/1", shadowOf((WebView) playing.findViewById(R.id.web_view)).getLastLoadedUrl());

        // After a pause and resume, the Recents button opens a list that starts with the game just
        // started.
        controller.pause().resume();
        Intent recents = openedWithGames(activity, R.id.recents);
        assertEquals("Recents", recents.getStringExtra("game_category"));
        List<Game> recent = recents.getParcelableArrayListExtra("games");
        assertEquals("Bubble Pop", recent.get(0).getName());
    }

    /** Presses the button until the list it opens has games (they are read in the background). */
    private static Intent openedWithGames(GamesListActivity activity, int button) {
        // A one-slot array, because the lambda can capture only effectively final locals but has
        // to hand back the last intent.
        Intent[] opened = new Intent[1];
        waitFor("a list with games", () -> {
            activity.findViewById(button).performClick();
            opened[0] = shadowOf(activity).getNextStartedActivity();
            // A click that started nothing, or that opened an empty list, counts as not ready yet,
            // so the button is pressed again on the next check.
            return opened[0] != null && !opened[0].getParcelableArrayListExtra("games").isEmpty();
        });
        return opened[0];
    }

    @Test
    public void favoritesOpenTheStoredFavorites() throws Exception {
        Game favorite = new Game();
        favorite.setId(5);
        favorite.setName("Chess Master");
        favorite.setFavorite(true);
        HubLauncherApp app = (HubLauncherApp) RuntimeEnvironment.getApplication();
        // The save runs on a separate thread that is joined before the list opens, so the favorite
        // is stored before anything reads it.
        Thread save = new Thread(() -> GamesDatabase.getInstance(app).gameDao().save(favorite));
        save.start();
        save.join();

        GamesListActivity activity = open().get();
        Intent favorites = openedWithGames(activity, R.id.favorites);
        assertEquals("Favorites", favorites.getStringExtra("game_category"));
        List<Game> games = favorites.getParcelableArrayListExtra("games");
        assertEquals(1, games.size());
        assertEquals("Chess Master", games.get(0).getName());
    }

    private static void pullToRefresh(AppCompatActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection reaches it
        // and onRefresh is called as a swipe would call it. setRefreshing(true) comes first so the
        // test can check that the activity turns the indicator off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullToRefreshAndResumeReloadOnlyWhenStale() throws Exception {
        ActivityController<GamesListActivity> controller = open();
        GamesListActivity activity = controller.get();
        Preferences prefs = Preferences.getInstance(activity);
        TestHost.pointAppAt(deadServer);

        // The list was just loaded, and this refresh ends with the indicator off and no
        // placeholder.
        pullToRefresh(activity);
        waitFor("the refresh", () -> true);
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
        controller.pause().resume();
        waitFor("the resume", () -> true);
        assertFalse(showsPlaceholder(activity));

        // 16 * 60 * 1000 ms makes the last refresh sixteen minutes old. A resume still leaves the
        // list in place, but a pull-to-refresh reloads and fails into the placeholder, so the pull
        // limit lies below sixteen minutes and the resume limit above it.
        prefs.putLong("games.last_refresh", System.currentTimeMillis() - 16 * 60 * 1000L);
        controller.pause().resume();
        waitFor("the resume", () -> true);
        assertFalse(showsPlaceholder(activity));
        pullToRefresh(activity);
        waitFor("the stale refresh to fail", () -> showsPlaceholder(activity));

        TestHost.pointAppAt(server.getUrl());
        activity.findViewById(R.id.retry).performClick();
        waitFor("the list", () -> !showsPlaceholder(activity));
        TestHost.pointAppAt(deadServer);
        // 5 * 60 * 60 * 1000 ms is five hours, past the resume limit, so a resume now reloads from
        // the dead server and fails.
        prefs.putLong("games.last_refresh", System.currentTimeMillis() - 5 * 60 * 60 * 1000L);
        controller.pause().resume();
        waitFor("the stale resume to fail", () -> showsPlaceholder(activity));
    }
}
