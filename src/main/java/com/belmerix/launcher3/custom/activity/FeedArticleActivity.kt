/*
 * Opens the feed entry passed under the "feed_entry" extra in a web view, with the entry's title
 * in the toolbar, and marks the entry read. Launch it through start, which puts the entry under
 * that key. Without the entry the activity finishes at once. The read flag is set on the in-memory
 * copy first and is then written back by the DAO as a task on AppExecutors' disk executor.
 */
package com.belmerix.launcher3.custom.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.feeds.AppBase
import app.feeds.AppExecutors
import app.feeds.ThemedActivity
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry
import com.home.entertainment.gossip.R

/**
 * Shows a feed entry's page and marks the entry read.
 */
class FeedArticleActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entry: EntertainmentFeedEntry? = intent.getParcelableExtra("feed_entry")
        // Finishes before setContentView, so a launch without an entry inflates no layout.
        if (entry == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_web_page)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title may hold HTML and is decoded for display. A null title shows as empty.
        supportActionBar?.title = Html.fromHtml(entry.title ?: "")
        toolbar.setNavigationOnClickListener { onBackPressed() }

        findViewById<WebView>(R.id.web_view).apply {
            webViewClient = WebViewClient()
            loadUrl(entry.link)
        }

        // Entries that are already read skip the database write entirely.
        if (!entry.isRead) {
            entry.isRead = true
            val dao = (AppBase.getInstance() as HubLauncherApp).feedEntryDao
            AppExecutors().diskIO().execute { dao.update(entry) }
        }
    }

    companion object {
        fun start(context: Context, entry: EntertainmentFeedEntry) {
            context.startActivity(Intent(context, FeedArticleActivity::class.java).putExtra("feed_entry", entry))
        }
    }
}
