/*
 * Shows the game catalog as a RecyclerView of categories with native ads placed between them, and
 * opens category, favorites, recents and game screens when tapped. onCreate wires the views, wraps
 * the category adapter in the ad adapter and starts observing the view model's games; each
 * delivered list goes through onGamesLoaded into showCategories. showCategories stores a refresh
 * timestamp in Preferences, which onResume (four-hour threshold) and swipe-to-refresh
 * (fifteen-minute threshold) compare against before loading again. Favorites and recents are
 * fetched on every resume and cached in fields, so their buttons do nothing until a fetch has
 * delivered a list.
 */
package com.belmerix.launcher3.games

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import dagger.hilt.android.AndroidEntryPoint
import app.feeds.Analytics
import app.feeds.GameCategoriesAdapter
import app.feeds.GamesRepository
import app.feeds.InsetItemDecoration
import app.feeds.Preferences
import app.feeds.Resource
import app.feeds.SpacingItemDecoration
import app.feeds.Toasts
import app.feeds.dp
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class GamesListActivity : GamesBaseActivity(), GameCategoriesAdapter.Listener {
    private var placeholderLayout: ConstraintLayout? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    private var favorites: List<Game>? = null
    private var recents: List<Game>? = null

    @Inject
    lateinit var gamesRepository: GamesRepository
    private val viewModel: GamesViewModel by viewModels()

    private val categoryAdapter: GameCategoriesAdapter by lazy { GameCategoriesAdapter(this, this) }
    /**
     * Every argument except the bindings and placer settings is passed as a lambda, so the lazy
     * categoryAdapter and listTitle, which calls getString, are not evaluated while the activity
     * object is being constructed.
     */
    private val adAdapter: MaxRecyclerAdapterLazy = MaxRecyclerAdapterLazy(
        { this@GamesListActivity },
        { categoryAdapter },
        { listTitle },
        { screenName },
        MaxNativeAdViewBindings.Medium().build(),
        AdPlacerConfigurer.instance,
    )

    /**
     * onCreate already calls loadGames, so onResume skips its staleness check on the first resume
     * and only applies it on later ones.
     */
    private var firstResume = true

    private val listTitle: String
        get() = getString(R.string.native_game_list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gamesRepository = launcherApp.gamesRepository
        val from = intent?.getStringExtra("from") ?: ""
        Analytics.logEvent(this, "games_app_opened", mapOf("from" to from))

        setContentView(R.layout.activity_games_list)
        placeholderLayout = findViewById(R.id.placeholder_layout)
        swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.apply {
            setOnRefreshListener {
                refreshIfStale()
            }
        }

        findViewById<View>(R.id.favorites).setOnClickListener { onFavoritesClicked(it) }
        findViewById<View>(R.id.recents).setOnClickListener { onRecentsClicked(it) }
        findViewById<View>(R.id.retry).setOnClickListener { onRetryClicked(it) }
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            layoutManager = LinearLayoutManager(this@GamesListActivity, LinearLayoutManager.VERTICAL, false)
            // Insets are requested only for positions the ad placer reports as ads; these
            // positions count both ads and categories.
            addItemDecoration(object : InsetItemDecoration(8.dp) {
                override fun applyInsets(position: Int): Boolean {
                    return adAdapter.value.adPlacer.isAdPosition(position)
                }
            })
            addItemDecoration(SpacingItemDecoration(8.dp))

            setPadding(8.dp, 8.dp, 8.dp, 8.dp)

            // This is the first access to adAdapter.value; onDestroy relies on isInitialized, so
            // the adapter is destroyed only if it was created here.
            adAdapter.value.loadAds()
            adapter = adAdapter.value
        }
        loadGames()
    }

    override fun onDestroy() {
        if (adAdapter.isInitialized()) adAdapter.value.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A missing timestamp reads as -1, so the difference is about the current epoch time and
        // always counts as stale. Example: refreshed at 10:00, a resume at 13:59 does not reload,
        // but one at 14:00 does.
        val prefs = Preferences.getInstance(this)
        // Reload when the last refresh is at least four hours old, except on the first resume
        if (System.currentTimeMillis() - prefs.getLong(KEY_PREF_LAST_REFRESH, -1L) >= TimeUnit.HOURS.toMillis(4) && !firstResume) {
            loadGames()
        }
        // The callbacks only replace the cached lists that the favorites and recents buttons open.
        gamesRepository.fetchFavoriteGames { onFavoritesUpdated(it) }
        gamesRepository.fetchRecentGames { onRecentsUpdated(it) }
        firstResume = false
    }

    /**
     * Adds an observer tied to this activity's lifecycle; LiveData hands a new observer its latest
     * value once the activity is active, and then every later update.
     */
    private fun loadGames() {
        viewModel.games.observe(this@GamesListActivity) { onGamesLoaded(it) }
    }

    private fun onGamesLoaded(resource: Resource<List<Game>>?) {
        // The swipe spinner is cleared for every outcome. A null resource shows a toast and the
        // placeholder. A resource with null data changes nothing else on screen.
        swipeRefresh?.isRefreshing = false
        if (resource != null) {
            val games = resource.data
            if (games != null) {
                showCategories(games)
                setLoadingState(false)
            }
        } else {
            Toasts.show(this@GamesListActivity, R.string.games_load_failed)
            setLoadingState(true)
        }
    }

    private fun showCategories(games: List<Game>) {
        // Group the games within the allowed rating by category
        val categories = mutableMapOf<String, MutableList<Game>>()
        // A game is kept only if its rating is at most the max_game_rating resource. It is added
        // to every category it lists, so a game in "Puzzle" and "Arcade" appears in both lists.
        for (game in games) {
            if (game.rating <= resources.getInteger(R.integer.max_game_rating)) {
                for (c in game.categories) {
                    categories[c] =
                        categories[c]?.apply { add(game) } ?: mutableListOf(game)
                }
            }
        }

        // Categories are ordered by their name in natural String order, which is case-sensitive.
        // An empty result leaves the adapter's current items untouched.
        ArrayList(categories.entries).sortedWith { category1, category2 ->
            compareValues(category1.key, category2.key)
        }
            .takeIf { it.isNotEmpty() }
            ?.let {
                categoryAdapter.items = it as MutableList<Map.Entry<String, List<Game>>>
            }

        // The timestamp is written whenever a non-null list arrives, even if no game passed the
        // rating filter.
        Preferences.getInstance(this).putLong(KEY_PREF_LAST_REFRESH, System.currentTimeMillis())
    }

    /**
     * Called with true only when loading fails. It swaps the list for the placeholder. INVISIBLE
     * keeps the hidden view's layout space.
     */
    private fun setLoadingState(loading: Boolean) {
        if (loading) {
            recyclerView?.visibility = View.INVISIBLE
            placeholderLayout?.visibility = View.VISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            placeholderLayout?.visibility = View.INVISIBLE
        }
    }

    override val screenName: String get() = "games_list"

    override fun onGameClick(v: View, item: Game, position: Int) {
        openGame(item)
    }

    override fun onCategoryClick(category: String, games: List<Game>) {
        openCategory(category, games)
    }

    /**
     * Games are copied into an ArrayList because the parcelable-list extra requires one.
     * openFavorites and openRecents use the same two keys with a fixed name in place of the
     * category.
     */
    private fun openCategory(category: String, games: List<Game>) {
        val intent = Intent(this@GamesListActivity, GamesCategoryActivity::class.java).apply {
            putExtra("game_category", category)
            putParcelableArrayListExtra("games", ArrayList(games))
        }
        startActivity(intent)
    }

    private fun onRecentsUpdated(list: ArrayList<Game>?) {
        recents = list
    }

    private fun onFavoritesUpdated(list: ArrayList<Game>?) {
        favorites = list
    }

    /**
     * Swipe refresh reloads only if the last refresh is at least 15 minutes old. Example: ten
     * minutes after a refresh, the spinner is stopped here without a reload, because nothing else
     * would clear it.
     */
    private fun refreshIfStale() {
        val prefs = Preferences.getInstance(this)
        val lastRefresh = prefs.getLong(KEY_PREF_LAST_REFRESH, -1L)
        val delta = System.currentTimeMillis() - lastRefresh
        val needsRefresh = delta >= TimeUnit.MINUTES.toMillis(15)
        if (needsRefresh) {
            loadGames()
        } else {
            swipeRefresh?.isRefreshing = false
        }
    }

    /**
     * favorites stays null until the first fetch callback, so taps before then are ignored.
     */
    private fun onFavoritesClicked(view: View?) {
        favorites?.let {
            openFavorites(it)
        }
    }

    private fun onRetryClicked(v: View?) {
        loadGames()
    }

    private fun onRecentsClicked(view: View?) {
        recents?.let {
            openRecents(it)
        }
    }

    private fun openFavorites(games: List<Game>) {
        val intent = Intent(this@GamesListActivity, GamesCategoryActivity::class.java).apply {
            putExtra("game_category", "Favorites")
            putParcelableArrayListExtra("games", ArrayList(games))
        }
        startActivity(intent)
    }

    private fun openGame(game: Game) {
        val intent = Intent(this@GamesListActivity, GameStartActivity::class.java).apply {
            putExtra("from", "main")
            putExtra("game_item", game)
        }
        startActivity(intent)
    }

    private fun openRecents(games: List<Game>) {
        val intent = Intent(this@GamesListActivity, GamesCategoryActivity::class.java).apply {
            putExtra("game_category", "Recents")
            putParcelableArrayListExtra("games", ArrayList(games))
        }
        startActivity(intent)
    }

    companion object {
        /**
         * This timestamp is written by showCategories and read by both onResume and
         * refreshIfStale.
         */
        private const val KEY_PREF_LAST_REFRESH = "games.last_refresh"
    }
}
