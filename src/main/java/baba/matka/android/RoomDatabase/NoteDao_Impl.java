/*
 * Implements NoteDao on a RoomDatabase with two EntityInsertionAdapters, one per table, both built
 * in the constructor. Each insert runs its adapter inside a transaction of its own. Each getter
 * builds a LiveData whose Callable queries the table and maps every cursor row to a table object
 * through that class's package-private constructor.
 */
package baba.matka.android.RoomDatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the shape of Room's generated DAOs (room-compiler is not run). Each list is
 * read newest row first through the InvalidationTracker, so an insert re-emits it.
 */
public final class NoteDao_Impl implements NoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileDetailListTable> __insertionAdapterOfProfileDetailListTable;

  private final EntityInsertionAdapter<MarketDetailsListTable> __insertionAdapterOfMarketDetailsListTable;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileDetailListTable = new EntityInsertionAdapter<ProfileDetailListTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so rows made by the public constructor, whose id
        // is never set, leave the key to the table's definition; OR ABORT makes a clashing id fail
        // the statement and throw.
        return "INSERT OR ABORT INTO `ProfileDetailListTable` (`id`,`LiverService`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileDetailListTable value) {
        // Binding order must match the placeholders in createQuery: index 1 is the id, index 2 the
        // JSON text.
        stmt.bindLong(1, value.id);
        bindText(stmt, 2, value.LiverService);
      }
    };
    this.__insertionAdapterOfMarketDetailsListTable = new EntityInsertionAdapter<MarketDetailsListTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MarketDetailsListTable` (`id`,`LiveMarketList`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketDetailsListTable value) {
        stmt.bindLong(1, value.id);
        bindText(stmt, 2, value.LiveMarketList);
      }
    };
  }

  /**
   * SupportSQLiteStatement.bindString does not take null, so a null JSON string is bound as SQL
   * NULL instead.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertProfileDetailList(final ProfileDetailListTable table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileDetailListTable.insert(table);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally; when setTransactionSuccessful was not reached, as when the insert throws,
      // ending the transaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertMarketDetailList(final MarketDetailsListTable table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketDetailsListTable.insert(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ProfileDetailListTable>> getProfileDetailList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `ProfileDetailListTable` ORDER BY `id` DESC", 0);
    // false means the query runs outside a transaction; the String array names the tables whose
    // changes make the tracker run call() again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ProfileDetailListTable"}, false, new Callable<List<ProfileDetailListTable>>() {
      @Override
      public List<ProfileDetailListTable> call() {
        // The cursor is closed in finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized to the cursor's row count; an empty table gives an empty list, never null.
          final List<ProfileDetailListTable> _result = new ArrayList<ProfileDetailListTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are read by position, 0 the id and 1 the JSON text, which relies on SELECT *
            // returning them in that order.
            _result.add(new ProfileDetailListTable(_cursor.getInt(0), _cursor.getString(1)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query goes back to Room's pool only when this Callable is garbage
        // collected, since the LiveData may run it any number of times.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MarketDetailsListTable>> getMarketDetailList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `MarketDetailsListTable` ORDER BY `id` DESC", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MarketDetailsListTable"}, false, new Callable<List<MarketDetailsListTable>>() {
      @Override
      public List<MarketDetailsListTable> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MarketDetailsListTable> _result = new ArrayList<MarketDetailsListTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new MarketDetailsListTable(_cursor.getInt(0), _cursor.getString(1)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
