/*
 * Stores and reads feed entries in the feed_entry table of a Room database, as the FeedEntryDao
 * implementation. Writes go through statements built once in the constructor and reused across
 * calls: an insert adapter, an update adapter and shared delete statements, each run inside its
 * own transaction. Reads map every cursor row field by field into an EntertainmentFeedEntry,
 * turning stored timestamps into dates through EntertainmentTypeConverters and 0/1 integers into
 * booleans. Two list queries return LiveData that re-runs whenever feed_entry changes, while the
 * two random-pick queries return at most one entry synchronously, or null.
 */
package app.feeds;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database and the statements bound to it. The writes and the two synchronous random
 * reads start with Room's check that they are not called inside a suspending transaction, since
 * each blocks the calling thread; the LiveData queries skip that check because they run later on
 * Room's own executor.
 */
public final class EntertainmentFeedEntryDao implements FeedEntryDao {
  /**
   * Database every statement and query here runs against; it also owns the transactions and the
   * invalidation tracker that drives the LiveData queries.
   */
  private final RoomDatabase database;

  /**
   * Inserts entries with INSERT OR IGNORE, so an entry that breaks a table constraint is skipped
   * instead of failing the whole batch.
   */
  private final EntityInsertionAdapter<EntertainmentFeedEntry> insertAdapter;

  /**
   * Rewrites every column of the row whose id matches the entry's id; when no row has that id,
   * nothing changes and nothing is inserted.
   */
  private final EntityDeletionOrUpdateAdapter<EntertainmentFeedEntry> updateAdapter;

  /**
   * Removes every entry of one feed id once its single placeholder is bound.
   */
  private final SharedSQLiteStatement deleteByFeedStatement;

  /**
   * Removes the entries of one feed fetched strictly before a given timestamp; deleteOlderEntries
   * binds, runs and releases it.
   */
  private final SharedSQLiteStatement deleteOldStatement;

  /**
   * Only builds the statement holders; nothing is sent to the database here. The SQL in each
   * holder names columns that must exist in feed_entry, and the bind order in each adapter must
   * follow the placeholder order of its own SQL, or values land in the wrong columns.
   */
  public EntertainmentFeedEntryDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<EntertainmentFeedEntry>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entry whose id was left at 0 is not
        // written with the literal id 0. Any other id is inserted as given, and a row that
        // conflicts is silently ignored.
        return "INSERT OR IGNORE INTO `feed_entry` (`id`,`feedId`,`link`,`small_image`,`large_image`,`author`,`source`,`source_url`,`title`,`description_raw`,`description_clean`,`fetch_date`,`publish_date`,`read`,`seen`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntertainmentFeedEntry value) {
        // Placeholders are 1-based and follow the column list: id, feedId, then the nine text
        // columns, the two dates and the three flags.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFeedId());
        // Each nullable text field is bound as SQL NULL when absent, since bindString rejects a
        // null value; the same pattern repeats for every text column below.
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getSmallImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSmallImage());
        }
        if (value.getLargeImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLargeImage());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthor());
        }
        if (value.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSourceUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getDescriptionRaw() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescriptionRaw());
        }
        if (value.getDescriptionClean() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescriptionClean());
        }
        // The fetch date goes in as the Long the converter returns; when the converter returns
        // null, the column is set to NULL instead.
        final Long _fetchTimestamp = EntertainmentTypeConverters.dateToTimestamp(value.getFetchDate());
        if (_fetchTimestamp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _fetchTimestamp);
        }
        final Long _publishTimestamp = EntertainmentTypeConverters.dateToTimestamp(value.getPublishDate());
        if (_publishTimestamp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _publishTimestamp);
        }
        // Booleans are stored as 1 or 0; every reader below turns any nonzero value back into
        // true.
        final int _readValue = value.isRead() ? 1 : 0;
        stmt.bindLong(14, _readValue);
        final int _seenValue = value.isSeen() ? 1 : 0;
        stmt.bindLong(15, _seenValue);
        final int _favoriteValue = value.isFavorite() ? 1 : 0;
        stmt.bindLong(16, _favoriteValue);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<EntertainmentFeedEntry>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw out of update before
        // setTransactionSuccessful, so the surrounding transaction ends without committing.
        return "UPDATE OR ABORT `feed_entry` SET `id` = ?,`feedId` = ?,`link` = ?,`small_image` = ?,`large_image` = ?,`author` = ?,`source` = ?,`source_url` = ?,`title` = ?,`description_raw` = ?,`description_clean` = ?,`fetch_date` = ?,`publish_date` = ?,`read` = ?,`seen` = ?,`favorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntertainmentFeedEntry value) {
        // Binds the same sixteen values in the same order as the insert adapter, so a column added
        // to feed_entry has to be bound in both adapters.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFeedId());
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getSmallImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSmallImage());
        }
        if (value.getLargeImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLargeImage());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthor());
        }
        if (value.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSourceUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getDescriptionRaw() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescriptionRaw());
        }
        if (value.getDescriptionClean() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescriptionClean());
        }
        final Long _fetchTimestamp = EntertainmentTypeConverters.dateToTimestamp(value.getFetchDate());
        if (_fetchTimestamp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _fetchTimestamp);
        }
        final Long _publishTimestamp = EntertainmentTypeConverters.dateToTimestamp(value.getPublishDate());
        if (_publishTimestamp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _publishTimestamp);
        }
        final int _readValue = value.isRead() ? 1 : 0;
        stmt.bindLong(14, _readValue);
        final int _seenValue = value.isSeen() ? 1 : 0;
        stmt.bindLong(15, _seenValue);
        final int _favoriteValue = value.isFavorite() ? 1 : 0;
        stmt.bindLong(16, _favoriteValue);
        // The seventeenth placeholder is the WHERE id; the entry's own id both selects the row and
        // is written back unchanged. Example: an entry with id 42 rewrites the row with id 42, and
        // if no such row exists, zero rows change.
        stmt.bindLong(17, value.getId());
      }
    };
    this.deleteByFeedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Shared statements are handed out by acquire and must be given back with release after
        // each use.
        String _query = "DELETE FROM feed_entry WHERE feedId = ?";
        return _query;
      }
    };
    this.deleteOldStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // fetch_date < ? is strict: an entry fetched exactly at the cut-off timestamp is kept.
        String _query = "DELETE FROM feed_entry WHERE feedId = ? AND fetch_date < ?";
        return _query;
      }
    };
  }

  @Override
  public int update(final EntertainmentFeedEntry entry) {
    // Runs one update in its own transaction and returns the number of rows changed, which is 0
    // when no row has the entry's id.
    this.database.assertNotSuspendingTransaction();
    int _total = 0;
    this.database.beginTransaction();
    try {
      // handle returns how many rows this single entry changed.
      _total +=updateAdapter.handle(entry);
      // Marking success before endTransaction is what commits; if handle throws, the finally block
      // ends the transaction without it and the change is rolled back.
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final EntertainmentFeedEntry... entries) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The ids come back from the same adapter call that performs the inserts, so they are
      // collected before the transaction commits.
      final long[] _result = insertAdapter.insertAndReturnIdsArray(entries);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int deleteOlderEntries(long feedId, long timestamp) {
    this.database.assertNotSuspendingTransaction();
    // The acquired statement is exclusive until released. Binding happens before the transaction
    // opens, and release comes after endTransaction in the finally block, so it is returned even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feedId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    this.database.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, 0 when the feed has no entry older
      // than the timestamp.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      deleteOldStatement.release(_stmt);
    }
  }

  @Override
  public EntertainmentFeedEntry getRandomUnreadEntry(Date cutOffDate) {
    final String _sql = "SELECT * FROM feed_entry WHERE read = 0 AND seen = 0 AND publish_date >= ? ORDER BY RANDOM() LIMIT 1";
    // Taken from Room's query pool with one argument slot; it is released in the finally block
    // once the row is mapped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _cutOffTimestamp = EntertainmentTypeConverters.dateToTimestamp(cutOffDate);
    // A null cutOffDate converts to a null timestamp and is bound as NULL; in SQL publish_date >=
    // NULL is never true, so the query then matches no row and the method returns null. Entries
    // whose publish_date is NULL are likewise never chosen.
    if (_cutOffTimestamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _cutOffTimestamp);
    }
    this.database.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread; the cursor has to be closed by this
    // method.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indices are looked up by name because SELECT * leaves the column order to the table
      // definition; a missing column throws here instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "large_image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescriptionRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "description_raw");
      final int _cursorIndexOfDescriptionClean = CursorUtil.getColumnIndexOrThrow(_cursor, "description_clean");
      final int _cursorIndexOfFetchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_date");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final EntertainmentFeedEntry _result;
      // Only the first row is read; LIMIT 1 means at most one exists.
      if (_cursor.moveToFirst()) {
        _result = new EntertainmentFeedEntry();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpFeedId;
        _tmpFeedId = _cursor.getLong(_cursorIndexOfFeedId);
        _result.setFeedId(_tmpFeedId);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpSmallImage;
        if (_cursor.isNull(_cursorIndexOfSmallImage)) {
          _tmpSmallImage = null;
        } else {
          _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        }
        _result.setSmallImage(_tmpSmallImage);
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        _result.setLargeImage(_tmpLargeImage);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _result.setAuthor(_tmpAuthor);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final String _tmpSourceUrl;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSourceUrl = null;
        } else {
          _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        _result.setSourceUrl(_tmpSourceUrl);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpDescriptionRaw;
        if (_cursor.isNull(_cursorIndexOfDescriptionRaw)) {
          _tmpDescriptionRaw = null;
        } else {
          _tmpDescriptionRaw = _cursor.getString(_cursorIndexOfDescriptionRaw);
        }
        _result.setDescriptionRaw(_tmpDescriptionRaw);
        final String _tmpDescriptionClean;
        if (_cursor.isNull(_cursorIndexOfDescriptionClean)) {
          _tmpDescriptionClean = null;
        } else {
          _tmpDescriptionClean = _cursor.getString(_cursorIndexOfDescriptionClean);
        }
        _result.setDescriptionClean(_tmpDescriptionClean);
        final Date _tmpFetchDate;
        final Long _fetchTimestamp;
        // A NULL fetch_date is passed to the converter as a null Long rather than read through
        // getLong, so a missing date stays distinct from a timestamp of 0.
        if (_cursor.isNull(_cursorIndexOfFetchDate)) {
          _fetchTimestamp = null;
        } else {
          _fetchTimestamp = _cursor.getLong(_cursorIndexOfFetchDate);
        }
        _tmpFetchDate = EntertainmentTypeConverters.fromTimestamp(_fetchTimestamp);
        _result.setFetchDate(_tmpFetchDate);
        final Date _tmpPublishDate;
        final Long _publishTimestamp;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _publishTimestamp = null;
        } else {
          _publishTimestamp = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _tmpPublishDate = EntertainmentTypeConverters.fromTimestamp(_publishTimestamp);
        _result.setPublishDate(_tmpPublishDate);
        final boolean _tmpRead;
        final int _readValue;
        _readValue = _cursor.getInt(_cursorIndexOfRead);
        // Any nonzero stored value reads as true, matching the 1/0 written by the adapters.
        _tmpRead = _readValue != 0;
        _result.setRead(_tmpRead);
        final boolean _tmpSeen;
        final int _seenValue;
        _seenValue = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _seenValue != 0;
        _result.setSeen(_tmpSeen);
        final boolean _tmpFavorite;
        final int _favoriteValue;
        _favoriteValue = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _favoriteValue != 0;
        _result.setFavorite(_tmpFavorite);
      } else {
        // No row matched the filters, so the caller gets null instead of an entry.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even when mapping throws; the query must
      // not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EntertainmentFeedEntry getRandomUnreadEntryWithImage(Date cutOffDate) {
    final String _sql = "SELECT * FROM feed_entry WHERE small_image IS NOT NULL AND read = 0 AND seen = 0 AND publish_date >= ? ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _cutOffTimestamp = EntertainmentTypeConverters.dateToTimestamp(cutOffDate);
    // As in getRandomUnreadEntry, a null cut-off matches nothing and the result is null.
    if (_cutOffTimestamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _cutOffTimestamp);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "large_image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescriptionRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "description_raw");
      final int _cursorIndexOfDescriptionClean = CursorUtil.getColumnIndexOrThrow(_cursor, "description_clean");
      final int _cursorIndexOfFetchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_date");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final EntertainmentFeedEntry _result;
      // Null when no unread, unseen entry with a small image was published at or after the
      // cut-off.
      if (_cursor.moveToFirst()) {
        _result = new EntertainmentFeedEntry();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpFeedId;
        _tmpFeedId = _cursor.getLong(_cursorIndexOfFeedId);
        _result.setFeedId(_tmpFeedId);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpSmallImage;
        if (_cursor.isNull(_cursorIndexOfSmallImage)) {
          _tmpSmallImage = null;
        } else {
          _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        }
        _result.setSmallImage(_tmpSmallImage);
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        _result.setLargeImage(_tmpLargeImage);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _result.setAuthor(_tmpAuthor);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final String _tmpSourceUrl;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSourceUrl = null;
        } else {
          _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        _result.setSourceUrl(_tmpSourceUrl);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpDescriptionRaw;
        if (_cursor.isNull(_cursorIndexOfDescriptionRaw)) {
          _tmpDescriptionRaw = null;
        } else {
          _tmpDescriptionRaw = _cursor.getString(_cursorIndexOfDescriptionRaw);
        }
        _result.setDescriptionRaw(_tmpDescriptionRaw);
        final String _tmpDescriptionClean;
        if (_cursor.isNull(_cursorIndexOfDescriptionClean)) {
          _tmpDescriptionClean = null;
        } else {
          _tmpDescriptionClean = _cursor.getString(_cursorIndexOfDescriptionClean);
        }
        _result.setDescriptionClean(_tmpDescriptionClean);
        final Date _tmpFetchDate;
        final Long _fetchTimestamp;
        if (_cursor.isNull(_cursorIndexOfFetchDate)) {
          _fetchTimestamp = null;
        } else {
          _fetchTimestamp = _cursor.getLong(_cursorIndexOfFetchDate);
        }
        _tmpFetchDate = EntertainmentTypeConverters.fromTimestamp(_fetchTimestamp);
        _result.setFetchDate(_tmpFetchDate);
        final Date _tmpPublishDate;
        final Long _publishTimestamp;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _publishTimestamp = null;
        } else {
          _publishTimestamp = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _tmpPublishDate = EntertainmentTypeConverters.fromTimestamp(_publishTimestamp);
        _result.setPublishDate(_tmpPublishDate);
        final boolean _tmpRead;
        final int _readValue;
        _readValue = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _readValue != 0;
        _result.setRead(_tmpRead);
        final boolean _tmpSeen;
        final int _seenValue;
        _seenValue = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _seenValue != 0;
        _result.setSeen(_tmpSeen);
        final boolean _tmpFavorite;
        final int _favoriteValue;
        _favoriteValue = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _favoriteValue != 0;
        _result.setFavorite(_tmpFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EntertainmentFeedEntry>> getAllEntries() {
    final String _sql = "SELECT `feed_entry`.`id` AS `id`, `feed_entry`.`feedId` AS `feedId`, `feed_entry`.`link` AS `link`, `feed_entry`.`small_image` AS `small_image`, `feed_entry`.`large_image` AS `large_image`, `feed_entry`.`author` AS `author`, `feed_entry`.`source` AS `source`, `feed_entry`.`source_url` AS `source_url`, `feed_entry`.`title` AS `title`, `feed_entry`.`description_raw` AS `description_raw`, `feed_entry`.`description_clean` AS `description_clean`, `feed_entry`.`fetch_date` AS `fetch_date`, `feed_entry`.`publish_date` AS `publish_date`, `feed_entry`.`read` AS `read`, `feed_entry`.`seen` AS `seen`, `feed_entry`.`favorite` AS `favorite` FROM feed_entry ORDER BY publish_date DESC";
    // Zero arguments; this one pooled statement is reused by every re-run of the callable, so it
    // cannot be released after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // feed_entry is the only watched table, so a change to any other table does not refresh this
    // list; false keeps each re-run outside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"feed_entry"}, false, new Callable<List<EntertainmentFeedEntry>>() {
      @Override
      public List<EntertainmentFeedEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions follow the explicit column list of the query
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfFeedId = 1;
          final int _cursorIndexOfLink = 2;
          final int _cursorIndexOfSmallImage = 3;
          final int _cursorIndexOfLargeImage = 4;
          final int _cursorIndexOfAuthor = 5;
          final int _cursorIndexOfSource = 6;
          final int _cursorIndexOfSourceUrl = 7;
          final int _cursorIndexOfTitle = 8;
          final int _cursorIndexOfDescriptionRaw = 9;
          final int _cursorIndexOfDescriptionClean = 10;
          final int _cursorIndexOfFetchDate = 11;
          final int _cursorIndexOfPublishDate = 12;
          final int _cursorIndexOfRead = 13;
          final int _cursorIndexOfSeen = 14;
          final int _cursorIndexOfFavorite = 15;
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<EntertainmentFeedEntry> _result = new ArrayList<EntertainmentFeedEntry>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once, in the
          // query's order.
          while(_cursor.moveToNext()) {
            final EntertainmentFeedEntry _item;
            _item = new EntertainmentFeedEntry();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpFeedId;
            _tmpFeedId = _cursor.getLong(_cursorIndexOfFeedId);
            _item.setFeedId(_tmpFeedId);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            _item.setLink(_tmpLink);
            final String _tmpSmallImage;
            if (_cursor.isNull(_cursorIndexOfSmallImage)) {
              _tmpSmallImage = null;
            } else {
              _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
            }
            _item.setSmallImage(_tmpSmallImage);
            final String _tmpLargeImage;
            if (_cursor.isNull(_cursorIndexOfLargeImage)) {
              _tmpLargeImage = null;
            } else {
              _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
            }
            _item.setLargeImage(_tmpLargeImage);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _item.setAuthor(_tmpAuthor);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpSourceUrl;
            if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
              _tmpSourceUrl = null;
            } else {
              _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
            }
            _item.setSourceUrl(_tmpSourceUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpDescriptionRaw;
            if (_cursor.isNull(_cursorIndexOfDescriptionRaw)) {
              _tmpDescriptionRaw = null;
            } else {
              _tmpDescriptionRaw = _cursor.getString(_cursorIndexOfDescriptionRaw);
            }
            _item.setDescriptionRaw(_tmpDescriptionRaw);
            final String _tmpDescriptionClean;
            if (_cursor.isNull(_cursorIndexOfDescriptionClean)) {
              _tmpDescriptionClean = null;
            } else {
              _tmpDescriptionClean = _cursor.getString(_cursorIndexOfDescriptionClean);
            }
            _item.setDescriptionClean(_tmpDescriptionClean);
            final Date _tmpFetchDate;
            final Long _fetchTimestamp;
            if (_cursor.isNull(_cursorIndexOfFetchDate)) {
              _fetchTimestamp = null;
            } else {
              _fetchTimestamp = _cursor.getLong(_cursorIndexOfFetchDate);
            }
            _tmpFetchDate = EntertainmentTypeConverters.fromTimestamp(_fetchTimestamp);
            _item.setFetchDate(_tmpFetchDate);
            final Date _tmpPublishDate;
            final Long _publishTimestamp;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _publishTimestamp = null;
            } else {
              _publishTimestamp = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _tmpPublishDate = EntertainmentTypeConverters.fromTimestamp(_publishTimestamp);
            _item.setPublishDate(_tmpPublishDate);
            final boolean _tmpRead;
            final int _readValue;
            _readValue = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _readValue != 0;
            _item.setRead(_tmpRead);
            final boolean _tmpSeen;
            final int _seenValue;
            _seenValue = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _seenValue != 0;
            _item.setSeen(_tmpSeen);
            final boolean _tmpFavorite;
            final int _favoriteValue;
            _favoriteValue = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _favoriteValue != 0;
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the pooled query is tied to garbage collection of the callable, because the
      // LiveData may re-run it at any time while the callable is alive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EntertainmentFeedEntry>> getEntriesForFeed(long feedId) {
    final String _sql = "SELECT * FROM feed_entry WHERE feedId = ? ORDER BY publish_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"feed_entry"}, false, new Callable<List<EntertainmentFeedEntry>>() {
      @Override
      public List<EntertainmentFeedEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // This query uses SELECT *, unlike the explicit column list in getAllEntries, so
          // positions are found by name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
          final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "large_image");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescriptionRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "description_raw");
          final int _cursorIndexOfDescriptionClean = CursorUtil.getColumnIndexOrThrow(_cursor, "description_clean");
          final int _cursorIndexOfFetchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_date");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          // A feed with no entries yields an empty list rather than null.
          final List<EntertainmentFeedEntry> _result = new ArrayList<EntertainmentFeedEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntertainmentFeedEntry _item;
            _item = new EntertainmentFeedEntry();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpFeedId;
            _tmpFeedId = _cursor.getLong(_cursorIndexOfFeedId);
            _item.setFeedId(_tmpFeedId);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            _item.setLink(_tmpLink);
            final String _tmpSmallImage;
            if (_cursor.isNull(_cursorIndexOfSmallImage)) {
              _tmpSmallImage = null;
            } else {
              _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
            }
            _item.setSmallImage(_tmpSmallImage);
            final String _tmpLargeImage;
            if (_cursor.isNull(_cursorIndexOfLargeImage)) {
              _tmpLargeImage = null;
            } else {
              _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
            }
            _item.setLargeImage(_tmpLargeImage);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            _item.setAuthor(_tmpAuthor);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpSourceUrl;
            if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
              _tmpSourceUrl = null;
            } else {
              _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
            }
            _item.setSourceUrl(_tmpSourceUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpDescriptionRaw;
            if (_cursor.isNull(_cursorIndexOfDescriptionRaw)) {
              _tmpDescriptionRaw = null;
            } else {
              _tmpDescriptionRaw = _cursor.getString(_cursorIndexOfDescriptionRaw);
            }
            _item.setDescriptionRaw(_tmpDescriptionRaw);
            final String _tmpDescriptionClean;
            if (_cursor.isNull(_cursorIndexOfDescriptionClean)) {
              _tmpDescriptionClean = null;
            } else {
              _tmpDescriptionClean = _cursor.getString(_cursorIndexOfDescriptionClean);
            }
            _item.setDescriptionClean(_tmpDescriptionClean);
            final Date _tmpFetchDate;
            final Long _fetchTimestamp;
            if (_cursor.isNull(_cursorIndexOfFetchDate)) {
              _fetchTimestamp = null;
            } else {
              _fetchTimestamp = _cursor.getLong(_cursorIndexOfFetchDate);
            }
            _tmpFetchDate = EntertainmentTypeConverters.fromTimestamp(_fetchTimestamp);
            _item.setFetchDate(_tmpFetchDate);
            final Date _tmpPublishDate;
            final Long _publishTimestamp;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _publishTimestamp = null;
            } else {
              _publishTimestamp = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _tmpPublishDate = EntertainmentTypeConverters.fromTimestamp(_publishTimestamp);
            _item.setPublishDate(_tmpPublishDate);
            final boolean _tmpRead;
            final int _readValue;
            _readValue = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _readValue != 0;
            _item.setRead(_tmpRead);
            final boolean _tmpSeen;
            final int _seenValue;
            _seenValue = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _seenValue != 0;
            _item.setSeen(_tmpSeen);
            final boolean _tmpFavorite;
            final int _favoriteValue;
            _favoriteValue = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _favoriteValue != 0;
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getAllEntries, the bound statement lives as long as the callable and is released
        // only when it is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns a shared immutable empty list; adding to it throws UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
