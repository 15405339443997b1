/*
 * Declares the Room database holding the feed_entry table at schema version 2, with Date columns
 * converted through EntertainmentTypeConverters and entry access through a FeedEntryDao.
 */
package com.belmerix.launcher3.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import app.feeds.EntertainmentTypeConverters;
import app.feeds.FeedEntryDao;

@Database(entities = {EntertainmentFeedEntry.class}, version = 2, exportSchema = false)
@TypeConverters({EntertainmentTypeConverters.class})
public abstract class EntertainmentDatabase extends RoomDatabase {
  public abstract FeedEntryDao getEntryDao();
}
