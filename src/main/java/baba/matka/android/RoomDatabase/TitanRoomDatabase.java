/*
 * Provides one lazily built Room database per process through getDatabase, and empties both cache
 * tables in clearAllTables.
 */
package baba.matka.android.RoomDatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The app's one Room database. Every screen makes its own RoomViewModel, so the database itself is
 * kept once per process and they all share its InvalidationTracker.
 */
public abstract class TitanRoomDatabase extends RoomDatabase {

    private static volatile TitanRoomDatabase INSTANCE;

    public abstract NoteDao noteDao();

    public static TitanRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (TitanRoomDatabase.class) {
                if (INSTANCE == null) {
                    // Built from the application context, so the cached instance does not hold on
                    // to whichever activity asked first; the volatile field and the second null
                    // check make concurrent first callers build it only once.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), TitanRoomDatabase.class, "titan_database").build();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `ProfileDetailListTable`");
            db.execSQL("DELETE FROM `MarketDetailsListTable`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, the WAL checkpoint writes the deletions into the main
            // file; VACUUM is skipped while a caller's outer transaction is still open, since
            // SQLite refuses VACUUM inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
