/*
 * Lists the games passed in the "games" extra as text tiles under a toolbar titled with the
 * "game_category" extra. Tapping a tile opens GameStartActivity with that game. If the list extra
 * is missing, the screen is simply empty.
 */
package com.belmerix.launcher3.games

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.home.entertainment.gossip.R

/**
 * The games of one category (or the favorites or recents); a click starts the game.
 */
class GamesCategoryActivity : GamesBaseActivity() {
    override val screenName: String get() = "games_category"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_games_category)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("game_category")
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val list = findViewById<LinearLayout>(R.id.category_games)
        val games: List<Game> = intent.getParcelableArrayListExtra("games") ?: emptyList()
        for (game in games) {
            // Passing false for attachToRoot gives the tile the list's layout parameters without
            // adding it, so the addView call below adds it exactly once.
            val tile = layoutInflater.inflate(R.layout.item_game, list, false) as TextView
            tile.text = game.name
            tile.setOnClickListener { openGame(it, game) }
            list.addView(tile)
        }
    }

    private fun openGame(view: View, game: Game) {
        // Sends the category title on under "from" and the game under "game_item", the key
        // GameStartActivity reads.
        startActivity(Intent(this, GameStartActivity::class.java)
            .putExtra("from", intent.getStringExtra("game_category"))
            .putExtra("game_item", game))
    }
}
