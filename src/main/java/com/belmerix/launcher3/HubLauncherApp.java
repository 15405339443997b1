package com.belmerix.launcher3;

import androidx.room.Room;

import com.belmerix.launcher3.data.EntertainmentDatabase;

import app.feeds.AppBase;
import app.feeds.FeedEntryDao;

/**
 * The launcher's application object: owns the feed database.
 */
public class HubLauncherApp extends AppBase {
    private FeedEntryDao feedEntryDao;

    public synchronized FeedEntryDao getFeedEntryDao() {
        if (feedEntryDao == null) {
            feedEntryDao = Room.databaseBuilder(this, EntertainmentDatabase.class, "entertainment_feed.db")
                    .build()
                    .getEntryDao();
        }
        return feedEntryDao;
    }
}
