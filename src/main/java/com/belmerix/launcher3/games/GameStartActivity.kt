/*
 * Opens the game passed under "game_item" in a web view with JavaScript on, with the game's name
 * as the title. It also records the game as recently played through the app's games repository.
 * Without the extra, the activity finishes before inflating any layout.
 */
package com.belmerix.launcher3.games

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.home.entertainment.gossip.R

/**
 * Plays one game: its page from its link. A started game becomes a recent one.
 */
class GameStartActivity : GamesBaseActivity() {
    override val screenName: String get() = "game_start"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val game: Game? = intent.getParcelableExtra("game_item")
        if (game == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_web_page)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = game.name
        toolbar.setNavigationOnClickListener { onBackPressed() }
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps links the game follows inside this view.
            webViewClient = WebViewClient()
            loadUrl(game.link)
        }
        // This runs on every onCreate, including when the activity is re-created after a
        // configuration change.
        launcherApp.gamesRepository.addRecentGame(game)
    }
}
