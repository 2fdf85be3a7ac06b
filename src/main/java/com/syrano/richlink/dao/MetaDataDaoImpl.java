/*
 * Implements the link-preview cache over the Room table meta_data: insert writes or replaces a
 * row, findByUrl reads the first row matching a URL, and trimOldEntries keeps only the 100 rows
 * with the highest ids. The insert adapter and the trim statement are built once in the
 * constructor and reused on every call, and the trim statement is borrowed and returned each time.
 * Each write runs inside its own transaction, and all three methods run synchronously on the
 * calling thread.
 */
package com.syrano.richlink.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.syrano.richlink.data.model.MetaData;

public final class MetaDataDaoImpl implements MetaDataDao {

    private final RoomDatabase database;
    /**
     * Turns one MetaData into the bound INSERT statement and is reused across inserts.
     */
    private final EntityInsertionAdapter<MetaData> insertAdapter;
    /**
     * Pooled statement: acquire hands out a compiled statement that must go back through release
     * after each use.
     */
    private final SharedSQLiteStatement trimStatement;

    public MetaDataDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<MetaData>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT picks a fresh id; for
                // example, id 0 inserts a new row, while id 7 replaces the existing row 7 through
                // OR REPLACE.
                return "INSERT OR REPLACE INTO `meta_data` (`id`,`_id`,`url`,`image`,`title`,`description`,`site`,`media_type`,`favicon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MetaData metaData) {
                // Parameter positions 1 to 9 follow the column order of the query above, and each
                // null string field binds SQL NULL instead of calling bindString.
                statement.bindLong(1, metaData.getId());
                if (metaData.get_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, metaData.get_id());
                }
                if (metaData.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, metaData.getUrl());
                }
                if (metaData.getImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, metaData.getImage());
                }
                if (metaData.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, metaData.getTitle());
                }
                if (metaData.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, metaData.getDescription());
                }
                if (metaData.getSite() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, metaData.getSite());
                }
                if (metaData.getMediaType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, metaData.getMediaType());
                }
                if (metaData.getFavicon() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, metaData.getFavicon());
                }
            }
        };
        this.trimStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Keeps the 100 largest ids: with ids 1 to 130 present, ids 1 to 30 are deleted,
                // and with 100 or fewer rows nothing changes.
                return "DELETE FROM meta_data where id NOT IN (SELECT id from meta_data ORDER BY id DESC LIMIT 100)";
            }
        };
    }

    public void trimOldEntries() {
        // Room's check that throws if this blocking call is made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.trimStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // If the delete threw, setTransactionSuccessful was skipped, so ending the transaction
            // here rolls it back.
            this.database.endTransaction();
            // Returning the statement in finally lets the next trim reuse it even when the delete
            // throws.
            this.trimStatement.release(statement);
        }
    }

    public MetaData findByUrl(String url) {
        // Takes a query object sized for one argument from Room's shared pool; the finally block
        // below releases it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM meta_data WHERE url = ? LIMIT 1", 1);
        // A null url binds NULL, and url = NULL matches no row in SQL, so the method then returns
        // null.
        if (url == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        MetaData metaData = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Column indexes are looked up by name once, and a missing column throws before any
            // row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int siteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site");
            int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
            int faviconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favicon");
            // LIMIT 1 allows at most one row; with no match the cursor is empty and null is
            // returned.
            if (cursor.moveToFirst()) {
                metaData = new MetaData(cursor.getInt(idIndex), cursor.getString(_idIndex), cursor.getString(urlIndex), cursor.getString(imageIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(siteIndex), cursor.getString(mediaTypeIndex), cursor.getString(faviconIndex));
            }
            return metaData;
        } finally {
            cursor.close();
            // The cursor is closed first, then the query goes back to the pool, so it is not
            // handed out again while its results are still open.
            query.release();
        }
    }

    public void insert(MetaData data) {
        this.database.assertNotSuspendingTransaction();
        // The insert commits only if it completes; an exception skips setTransactionSuccessful,
        // and endTransaction rolls it back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
