/*
 * Shows one random unread feed entry from roughly the last three days, preferring one with an
 * image. It shows the title and source on a card that can appear over the lock screen and turn the
 * screen on. The lookup, and the update that marks the entry seen, run on the disk executor. The
 * result is then posted to the main-thread executor, which fills in the views and stores this
 * push's time. If nothing is found, the activity finishes. Tapping the card opens the entry in
 * FeedArticleActivity and closes this screen.
 */
package com.belmerix.launcher3.custom.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;
import com.home.entertainment.gossip.R;

import java.util.Calendar;

import app.feeds.AppBase;
import app.feeds.AppExecutors;
import app.feeds.FeedEntryDao;
import app.feeds.Preferences;
import app.feeds.ThemedActivity;

/**
 * Shows one unread story over the lock screen; a tap opens it. Showing it counts as today's push.
 */
public class NewsPushActivity extends ThemedActivity {
    private EntertainmentFeedEntry entry;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27 the activity methods replace the window flags, which are the only way on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_news_push);
        findViewById(R.id.news_card).setOnClickListener(v -> openEntry());

        FeedEntryDao dao = ((HubLauncherApp) AppBase.getInstance()).getFeedEntryDao();
        AppExecutors executors = new AppExecutors();
        executors.diskIO().execute(() -> {
            Calendar c = Calendar.getInstance();
            // Both queries get the time now minus three calendar days as their cutoff. For
            // example, noon on the 10th becomes noon on the 7th.
            c.add(Calendar.DATE, -3);
            EntertainmentFeedEntry found = dao.getRandomUnreadEntryWithImage(c.getTime());
            if (found == null) {
                found = dao.getRandomUnreadEntry(c.getTime());
            }
            if (found != null) {
                found.setSeen(true);
                dao.update(found);
            }
            // found is reassigned above, so it is copied into a final local for the lambda to
            // capture.
            EntertainmentFeedEntry shown = found;
            executors.mainThread().execute(() -> show(shown));
        });
    }

    private void show(EntertainmentFeedEntry found) {
        if (found == null) {
            finish();
            return;
        }
        entry = found;
        ((TextView) findViewById(R.id.news_title)).setText(Html.fromHtml(found.getTitle()));
        ((TextView) findViewById(R.id.news_source)).setText(found.getSource());
        // This is written only when an entry is actually shown, so a run that finds nothing does
        // not count as a push.
        Preferences.getInstance(this).putLong("launcher.last_news_push", System.currentTimeMillis());
    }

    private void openEntry() {
        // entry stays null until show has run with a result, so a tap before the lookup finishes
        // does nothing.
        if (entry != null) {
            FeedArticleActivity.Companion.start(this, entry);
            finish();
        }
    }
}
