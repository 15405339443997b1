/*
 * Data-access interface for EntertainmentFeedEntry rows. FeedRepository stores each fetched page
 * with insertAll and shows getAllEntries as its LiveData, while the other queries take a feed id,
 * a timestamp or a cut-off date.
 */
package app.feeds;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.Date;
import java.util.List;

/**
 * The feed_entry table.
 */
public interface FeedEntryDao {
    int update(EntertainmentFeedEntry entry);

    long[] insertAll(EntertainmentFeedEntry... entries);

    int deleteOlderEntries(long feedId, long timestamp);

    EntertainmentFeedEntry getRandomUnreadEntry(Date cutOffDate);

    EntertainmentFeedEntry getRandomUnreadEntryWithImage(Date cutOffDate);

    LiveData<List<EntertainmentFeedEntry>> getAllEntries();

    LiveData<List<EntertainmentFeedEntry>> getEntriesForFeed(long feedId);
}
