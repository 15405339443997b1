/*
 * Stores and reads offer rows in the cpaOffer table of a Room database, mapping each row to a
 * CpaOffer built from thirteen columns. Each write method (bulk insert-or-replace, delete by app
 * id, delete all, delete every app id outside a list) runs in its own transaction on the calling
 * thread. searchByAppName queries synchronously, while getOffers returns LiveData that re-runs its
 * query whenever the table changes. The adapters and shared statements are built once in the
 * constructor against the one database and reused across calls, and both SELECT methods map the
 * columns in the same order.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.apps.cpa.model.CpaOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CpaOfferDaoImpl extends CpaOfferDao {
  /**
   * Database that every statement here is compiled against and every transaction is opened on.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once; binds all thirteen columns of an offer for each element passed to insertAll.
   */
  private final EntityInsertionAdapter<CpaOffer> __insertionAdapterOfCpaOffer;

  /**
   * Deletes by appId alone, not by id, so every row sharing the offer's appId is removed when it
   * runs.
   */
  private final EntityDeletionOrUpdateAdapter<CpaOffer> __deletionAdapterOfCpaOffer;

  /**
   * Cached statements: acquire hands out the compiled statement and release must follow, in
   * finally, so a later call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAppId;

  public CpaOfferDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCpaOffer = new EntityInsertionAdapter<CpaOffer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a key or unique constraint overwrite the stored
        // row instead of aborting the whole batch.
        return "INSERT OR REPLACE INTO `cpaOffer` (`id`,`appName`,`appId`,`appCategory`,`subCategory`,`appDescription`,`link`,`icon`,`pixel`,`ratingAverage`,`order`,`rpm`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CpaOffer value) {
        // Bind positions 1 to 13 must follow the column order in createQuery; absent strings go in
        // as NULL, while id, rating, order and rpm are bound without a null check.
        stmt.bindLong(1, value.getId());
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
        if (value.getAppCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppCategory());
        }
        if (value.getSubCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubCategory());
        }
        if (value.getAppDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppDescription());
        }
        if (value.getLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLink());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getPixel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPixel());
        }
        stmt.bindDouble(10, value.getRatingAverage());
        stmt.bindLong(11, value.getOrder());
        stmt.bindDouble(12, value.getRpm());
        if (value.getTarget() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTarget());
        }
      }
    };
    this.__deletionAdapterOfCpaOffer = new EntityDeletionOrUpdateAdapter<CpaOffer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cpaOffer` WHERE `appId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CpaOffer value) {
        // A null appId binds NULL, and `appId = NULL` is never true in SQL, so such an offer
        // deletes nothing.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cpaOffer";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAppId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cpaOffer WHERE appId = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<CpaOffer> offers) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per offer in list order, e.g. three offers give an array of length
      // three; any failure throws before setTransactionSuccessful, and endTransaction then rolls
      // the whole batch back.
      long[] _result = __insertionAdapterOfCpaOffer.insertAndReturnIdsArray(offers);
      // Marking success before endTransaction is what makes the batch commit.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByAppId(String appId) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts; release happens in finally even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAppId.acquire();
    int _argIndex = 1;
    // A null appId matches no row, because `appId = NULL` is never true.
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAppId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Empties the table in one statement; active getOffers LiveData re-runs after the commit and
      // emits an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteNotIn(List<String> appIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on each call because the placeholder count equals the list size, e.g.
    // three ids give `NOT IN (?,?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM cpaOffer WHERE appId NOT IN (");
    // An empty list yields `NOT IN ()`, which SQLite accepts and treats as true, so every row is
    // deleted.
    final int _inputSize = appIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for this call rather than taken from a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : appIds) {
      // A NULL in the list makes `NOT IN` evaluate to NULL or false for every row, so nothing is
      // deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CpaOffer> searchByAppName(String name) {
    // Substring match: e.g. "chat" matches "Team Chat Pro", since SQLite's LIKE ignores ASCII
    // case; `%` and `_` inside the argument act as wildcards, and a null argument makes the
    // pattern NULL so no row matches.
    final String _sql = "SELECT * FROM cpaOffer WHERE appName LIKE '%' || ? || '%'";
    // Pooled query object with one argument slot; released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Runs on the calling thread and blocks until every row has been read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop; a missing column throws rather
      // than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "appCategory");
      final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
      final int _cursorIndexOfAppDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "appDescription");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPixel = CursorUtil.getColumnIndexOrThrow(_cursor, "pixel");
      final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingAverage");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      // Pre-sized to the row count so the list does not grow while rows are added.
      final List<CpaOffer> _result = new ArrayList<CpaOffer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CpaOffer _item;
        final int _tmpId;
        // Numeric columns are read without an isNull check; only the string columns are tested for
        // NULL.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpAppCategory;
        if (_cursor.isNull(_cursorIndexOfAppCategory)) {
          _tmpAppCategory = null;
        } else {
          _tmpAppCategory = _cursor.getString(_cursorIndexOfAppCategory);
        }
        final String _tmpSubCategory;
        if (_cursor.isNull(_cursorIndexOfSubCategory)) {
          _tmpSubCategory = null;
        } else {
          _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
        }
        final String _tmpAppDescription;
        if (_cursor.isNull(_cursorIndexOfAppDescription)) {
          _tmpAppDescription = null;
        } else {
          _tmpAppDescription = _cursor.getString(_cursorIndexOfAppDescription);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpPixel;
        if (_cursor.isNull(_cursorIndexOfPixel)) {
          _tmpPixel = null;
        } else {
          _tmpPixel = _cursor.getString(_cursorIndexOfPixel);
        }
        final float _tmpRatingAverage;
        _tmpRatingAverage = _cursor.getFloat(_cursorIndexOfRatingAverage);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final float _tmpRpm;
        _tmpRpm = _cursor.getFloat(_cursorIndexOfRpm);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        // Arguments follow the same column order used by the insert adapter.
        _item = new CpaOffer(_tmpId,_tmpAppName,_tmpAppId,_tmpAppCategory,_tmpSubCategory,_tmpAppDescription,_tmpLink,_tmpIcon,_tmpPixel,_tmpRatingAverage,_tmpOrder,_tmpRpm,_tmpTarget);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CpaOffer>> getOffers(int limit) {
    // Ascending by `order` and capped at limit rows, e.g. limit 2 over orders 3, 1, 2 returns the
    // rows with order 1 and 2; SQLite treats a negative limit as no limit.
    final String _sql = "SELECT * FROM cpaOffer ORDER BY `order` LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once here and reused by every re-run, so a different limit needs a new
    // getOffers call.
    _statement.bindLong(_argIndex, limit);
    // While the LiveData is active, each committed change to cpaOffer re-runs call() on Room's
    // background executor and posts the new list; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cpaOffer"}, false, new Callable<List<CpaOffer>>() {
      @Override
      public List<CpaOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfAppCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "appCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfAppDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "appDescription");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfPixel = CursorUtil.getColumnIndexOrThrow(_cursor, "pixel");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingAverage");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final List<CpaOffer> _result = new ArrayList<CpaOffer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CpaOffer _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final String _tmpAppId;
            if (_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpAppId = null;
            } else {
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
            }
            final String _tmpAppCategory;
            if (_cursor.isNull(_cursorIndexOfAppCategory)) {
              _tmpAppCategory = null;
            } else {
              _tmpAppCategory = _cursor.getString(_cursorIndexOfAppCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final String _tmpAppDescription;
            if (_cursor.isNull(_cursorIndexOfAppDescription)) {
              _tmpAppDescription = null;
            } else {
              _tmpAppDescription = _cursor.getString(_cursorIndexOfAppDescription);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpPixel;
            if (_cursor.isNull(_cursorIndexOfPixel)) {
              _tmpPixel = null;
            } else {
              _tmpPixel = _cursor.getString(_cursorIndexOfPixel);
            }
            final float _tmpRatingAverage;
            _tmpRatingAverage = _cursor.getFloat(_cursorIndexOfRatingAverage);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final float _tmpRpm;
            _tmpRpm = _cursor.getFloat(_cursorIndexOfRpm);
            final String _tmpTarget;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmpTarget = null;
            } else {
              _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            }
            _item = new CpaOffer(_tmpId,_tmpAppName,_tmpAppId,_tmpAppCategory,_tmpSubCategory,_tmpAppDescription,_tmpLink,_tmpIcon,_tmpPixel,_tmpRatingAverage,_tmpOrder,_tmpRpm,_tmpTarget);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must survive for later re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage collected, since every
        // re-run reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Returns the shared immutable empty list, so adding to it throws.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
