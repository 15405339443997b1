/*
 * Builds the feed entry DAO and the games repository on first request, then hands back the same
 * object for the life of the application. Both getters are synchronized on the instance, so two
 * threads asking at once still build only one of each.
 */
package com.belmerix.launcher3;

import androidx.room.Room;

import com.belmerix.launcher3.data.EntertainmentDatabase;
import com.belmerix.launcher3.games.GamesDatabase;

import app.feeds.AppBase;
import app.feeds.FeedEntryDao;
import app.feeds.GamesRepository;
import app.launcher.wallpapers.GamesModule;

/**
 * The launcher's application object: owns the feed and games databases and what is built on them.
 */
public class HubLauncherApp extends AppBase {
    private FeedEntryDao feedEntryDao;
    private GamesRepository gamesRepository;

    public synchronized FeedEntryDao getFeedEntryDao() {
        if (feedEntryDao == null) {
            // Only the DAO is kept. The database object that owns it stays reachable through the
            // DAO, not through a field here.
            feedEntryDao = Room.databaseBuilder(this, EntertainmentDatabase.class, "entertainment_feed.db")
                    .build()
                    .getEntryDao();
        }
        return feedEntryDao;
    }

    public synchronized GamesRepository getGamesRepository() {
        if (gamesRepository == null) {
            // The games database and its DAO come from the module, and the repository gets this
            // application as its context.
            GamesModule module = new GamesModule();
            GamesDatabase database = module.provideGamesDatabase(this);
            gamesRepository = new GamesRepository(this, module.provideGameDao(database));
        }
        return gamesRepository;
    }
}
