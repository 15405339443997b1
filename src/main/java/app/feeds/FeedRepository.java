/*
 * Loads feed pages through NetworkBoundResource, which always observes the database's full entry
 * list. Every request fetches its page from DataSource, and saveCallResult turns the response
 * items into EntertainmentFeedEntry rows and inserts them. hasMore is set from each saved response
 * and read by callers through hasMore().
 */
package app.feeds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;
import com.belmerix.launcher3.data.EntertainmentFeedsResponse;
import com.belmerix.launcher3.data.EntertainmentItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The feed shown is the database's entries, newest first; each requested page is fetched and
 * stored there.
 */
public class FeedRepository {
    private final DataSource dataSource;
    private final FeedEntryDao entryDao;
    private final AppExecutors executors = new AppExecutors();
    /**
     * Volatile so its latest write is visible to any thread that reads it.
     */
    private volatile boolean hasMore;

    public FeedRepository(DataSource dataSource, FeedEntryDao entryDao) {
        this.dataSource = dataSource;
        this.entryDao = entryDao;
    }

    /**
     * True while the last page fetched said more items remain.
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Each call builds a new NetworkBoundResource and returns its result. page only selects which
     * server page is fetched, and the data shown is always every stored entry.
     */
    public LiveData<Resource<List<EntertainmentFeedEntry>>> loadFeed(int page) {
        return new NetworkBoundResource<List<EntertainmentFeedEntry>, EntertainmentFeedsResponse>(executors) {
            @Override
            protected void saveCallResult(@NonNull EntertainmentFeedsResponse response) {
                // For example, a remaining count of 3 sets this true, while 0 or a negative count
                // sets it false, so callers can stop asking for pages.
                hasMore = response.getRemaining() > 0;
                List<EntertainmentFeedEntry> entries = new ArrayList<>();
                // All entries from one page share a single fetch date.
                Date now = new Date();
                // A null items list stores nothing but still updates hasMore.
                if (response.getItems() != null) {
                    for (EntertainmentItem item : response.getItems()) {
                        // The publish date is read as epoch milliseconds, the same unit the Date
                        // type converters store.
                        entries.add(new EntertainmentFeedEntry.Builder()
                                .setLink(item.getLink())
                                .setSmallImage(item.getSmallImage())
                                .setLargeImage(item.getLargeImage())
                                .setAuthor(item.getAuthor())
                                .setSource(item.getSource())
                                .setSourceUrl(item.getSourceUrl())
                                .setTitle(item.getTitle())
                                .setDescriptionRaw(item.getDescriptionRaw())
                                .setDescriptionClean(item.getDescriptionClean())
                                .setFetchDate(now)
                                .setPublishDate(new Date(item.getPublishDate()))
                                .build());
                    }
                }
                entryDao.insertAll(entries.toArray(new EntertainmentFeedEntry[0]));
            }

            @Override
            protected boolean shouldFetch(@Nullable List<EntertainmentFeedEntry> data) {
                // Always true: every page request goes to the network, whatever the database
                // already holds.
                return true;
            }

            @NonNull
            @Override
            protected LiveData<List<EntertainmentFeedEntry>> loadFromDb() {
                return entryDao.getAllEntries();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<EntertainmentFeedsResponse>> createCall() {
                return dataSource.getFeed(page);
            }
        }.getResult();
    }
}
