/*
 * Builds the Room database that holds the single meta_data table and hands out its DAO.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, migrates and validates
 * that table and relays create, open and destructive-migration events to registered callbacks.
 * onOpen stores the opened database and starts invalidation tracking before any callback runs.
 * metaDataDao lazily builds one MetaDataDaoImpl that all callers share, and clearAllTables empties
 * the table off the main thread.
 */
package com.syrano.richlink.data.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import com.syrano.richlink.dao.MetaDataDao;
import com.syrano.richlink.dao.MetaDataDaoImpl;

public final class MetaDatabase_Impl extends MetaDatabase {
    /**
     * Volatile, so a DAO assigned inside the lock is visible to threads that read this field
     * without locking.
     */
    private volatile MetaDataDao _metaDataDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Every column is NOT NULL and id is an AUTOINCREMENT key, so fresh inserts get
                // ever larger ids, which are the rows the DAO's trim keeps.
                db.execSQL("CREATE TABLE IF NOT EXISTS `meta_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT NOT NULL, `url` TEXT NOT NULL, `image` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `site` TEXT NOT NULL, `media_type` TEXT NOT NULL, `favicon` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the same identity string that is passed to RoomOpenHelper below, so
                // later opens can match the file to this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e36834d21eace0d9266698abcda50249')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Drops the data table first, then tells each registered callback, if any, that
                // the contents were destroyed.
                db.execSQL("DROP TABLE IF EXISTS `meta_data`");
                if (MetaDatabase_Impl.this.mCallbacks != null) {
                    int size = MetaDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MetaDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                if (MetaDatabase_Impl.this.mCallbacks != null) {
                    int size = MetaDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MetaDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The database is stored and invalidation tracking is set up before callbacks run,
                // so a callback that queries finds both ready.
                MetaDatabase_Impl.this.mDatabase = db;
                MetaDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (MetaDatabase_Impl.this.mCallbacks != null) {
                    int size = MetaDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MetaDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Removes full-text sync triggers before a migration runs; nothing is needed
                // afterwards, so onPostMigrate is empty.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Expected shape of meta_data: nine non-null columns with id as the only
                // primary-key column, no foreign keys and no indices, compared below against what
                // the file actually contains.
                HashMap<String, androidx.room.util.TableInfo.Column> hashMap = new HashMap<>(9);
                hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("_id", new androidx.room.util.TableInfo.Column("_id", "TEXT", true, 0, null, 1));
                hashMap.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap.put("image", new androidx.room.util.TableInfo.Column("image", "TEXT", true, 0, null, 1));
                hashMap.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap.put("site", new androidx.room.util.TableInfo.Column("site", "TEXT", true, 0, null, 1));
                hashMap.put("media_type", new androidx.room.util.TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
                hashMap.put("favicon", new androidx.room.util.TableInfo.Column("favicon", "TEXT", true, 0, null, 1));
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("meta_data", hashMap, new HashSet<androidx.room.util.TableInfo.ForeignKey>(0), new HashSet<androidx.room.util.TableInfo.Index>(0));
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(db, "meta_data");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On mismatch the message lists the expected and the found table descriptions, so
                // a failed open shows the difference.
                return new RoomOpenHelper.ValidationResult(false, "meta_data(com.syrano.richlink.data.model.MetaData).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "e36834d21eace0d9266698abcda50249", "72d43471e4108edf225dd5016a238c54");
        // Passes the database name and the RoomOpenHelper callback to the helper factory that the
        // configuration supplies.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks changes to meta_data only, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "meta_data");
    }

    @Override
    public MetaDataDao metaDataDao() {
        MetaDataDao metaDataDao;
        // Fast path without locking once the DAO exists; the second null check under the lock
        // stops two racing threads from each building one.
        if (this._metaDataDao != null) {
            return this._metaDataDao;
        }
        synchronized (this) {
            if (this._metaDataDao == null) {
                this._metaDataDao = new MetaDataDaoImpl(this);
            }
            metaDataDao = this._metaDataDao;
        }
        return metaDataDao;
    }

    // Empties every table in one transaction, then checkpoints the WAL and, outside a transaction,
    // reclaims the space.
    @Override
    public void clearAllTables() {
        // Room's check that throws when called on the main thread.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `meta_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint cursor is closed at once, because only the checkpoint's side effect
            // is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
