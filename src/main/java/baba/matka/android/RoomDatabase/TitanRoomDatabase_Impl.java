/*
 * Defines a Room database at schema version 1 with two tables, ProfileDetailListTable and
 * MarketDetailsListTable, each keyed by an autoincrement id and holding one nullable TEXT column.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks those tables,
 * and Room's opener calls that delegate as the file is created, opened or migrated. onOpen stores
 * the open database and starts the invalidation tracker before any user callback runs; the
 * tracker's table list comes from createInvalidationTracker. noteDao lazily builds one
 * NoteDao_Impl that every caller of this instance shares.
 */
package baba.matka.android.RoomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class TitanRoomDatabase_Impl extends TitanRoomDatabase {
  /**
   * Volatile so that the unlocked read in noteDao sees a fully built NoteDao_Impl once another
   * thread has published it.
   */
  public volatile NoteDao _noteDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version; the two strings after the delegate are
    // the current and legacy identity hashes that RoomOpenHelper checks against the row stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileDetailListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LiverService` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MarketDetailsListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LiveMarketList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema's identity hash, and later opens compare it with the hashes
        // passed to RoomOpenHelper to tell whether the schema on disk still matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1eebbc6c797ad561322e8b7d0fd67aba\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and its row is
        // overwritten by INSERT OR REPLACE when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `ProfileDetailListTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MarketDetailsListTable`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker and the callbacks so that anything they trigger works against
        // this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of ProfileDetailListTable: id is INTEGER, not null and at primary-key
        // position 1, and LiverService is nullable TEXT outside the key (position 0), with no
        // foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsProfileDetailListTable = new HashMap<String, TableInfo.Column>(2);
        _columnsProfileDetailListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProfileDetailListTable.put("LiverService", new TableInfo.Column("LiverService", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileDetailListTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileDetailListTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileDetailListTable = new TableInfo("ProfileDetailListTable", _columnsProfileDetailListTable, _foreignKeysProfileDetailListTable, _indicesProfileDetailListTable);
        // Reads the table as it exists after migration, and TableInfo.equals compares it with the
        // expected shape; any difference in columns, keys or indices stops the open with an
        // IllegalStateException that prints both shapes.
        final TableInfo _existingProfileDetailListTable = TableInfo.read(_db, "ProfileDetailListTable");
        if (! _infoProfileDetailListTable.equals(_existingProfileDetailListTable)) {
          throw new IllegalStateException("Migration didn't properly handle ProfileDetailListTable(com.KalyanmatkasOfficials.RoomDatabase.ProfileDetailListTable).\n"
                  + " Expected:\n" + _infoProfileDetailListTable + "\n"
                  + " Found:\n" + _existingProfileDetailListTable);
        }
        // The same check for MarketDetailsListTable, whose only data column is the nullable TEXT
        // LiveMarketList.
        final HashMap<String, TableInfo.Column> _columnsMarketDetailsListTable = new HashMap<String, TableInfo.Column>(2);
        _columnsMarketDetailsListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMarketDetailsListTable.put("LiveMarketList", new TableInfo.Column("LiveMarketList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketDetailsListTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketDetailsListTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketDetailsListTable = new TableInfo("MarketDetailsListTable", _columnsMarketDetailsListTable, _foreignKeysMarketDetailsListTable, _indicesMarketDetailsListTable);
        final TableInfo _existingMarketDetailsListTable = TableInfo.read(_db, "MarketDetailsListTable");
        if (! _infoMarketDetailsListTable.equals(_existingMarketDetailsListTable)) {
          throw new IllegalStateException("Migration didn't properly handle MarketDetailsListTable(com.KalyanmatkasOfficials.RoomDatabase.MarketDetailsListTable).\n"
                  + " Expected:\n" + _infoMarketDetailsListTable + "\n"
                  + " Found:\n" + _existingMarketDetailsListTable);
        }
      }
    }, "1eebbc6c797ad561322e8b7d0fd67aba", "11d8589dbfba4ce7c33d9f1de4c27347");
    // The helper gets the database name and the callback above, so every create, open and upgrade
    // passes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held in the configuration decides which SupportSQLiteOpenHelper implementation
    // backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only these two tables are watched, and writes to them notify observers registered with this
    // database's InvalidationTracker.
    return new InvalidationTracker(this, "ProfileDetailListTable","MarketDetailsListTable");
  }

  @Override
  public NoteDao noteDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // null check inside the lock stops two racing threads from each creating one.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }
}
