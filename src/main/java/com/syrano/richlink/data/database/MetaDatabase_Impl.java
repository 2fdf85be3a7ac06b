package com.syrano.richlink.data.database;

import androidx.room.j_2;
import androidx.room.l_2;
import androidx.room.s;

import java.util.HashMap;
import java.util.HashSet;

import com.syrano.richlink.dao.MetaDataDao;
import com.syrano.richlink.dao.MetaDataDaoImpl;

/**
 * Database with a single table, meta_data. The version handed to the open-helper callback is 1.
 */
public final class MetaDatabase_Impl extends MetaDatabase {
    /**
     * Volatile so that the unlocked first read in metaDataDao() sees a fully built DAO that
     * another thread published.
     */
    private volatile MetaDataDao _metaDataDao;

    @Override
    protected e.t.a.c f(androidx.room.d_2 config) {
        s openHelper = new s(config, new s.a(1) {
            @Override
            public void a(e.t.a.b db) {
                // Every column is NOT NULL. AUTOINCREMENT keeps SQLite from reusing an id after
                // rows are deleted or trimmed.
                db.execSQL("CREATE TABLE IF NOT EXISTS `meta_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT NOT NULL, `url` TEXT NOT NULL, `image` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `site` TEXT NOT NULL, `media_type` TEXT NOT NULL, `favicon` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash equals the first string passed to the helper below. Keep the two
                // identical when the schema changes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e36834d21eace0d9266698abcda50249')");
            }

            @Override
            public void b(e.t.a.b db) {
                // Drops every cached metadata row and migrates nothing.
                db.execSQL("DROP TABLE IF EXISTS `meta_data`");
                if (MetaDatabase_Impl.this.h != null) {
                    int size = MetaDatabase_Impl.this.h.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        if (MetaDatabase_Impl.this.h.get(i2) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            protected void c(e.t.a.b db) {
                if (MetaDatabase_Impl.this.h != null) {
                    int size = MetaDatabase_Impl.this.h.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        if (MetaDatabase_Impl.this.h.get(i2) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void d(e.t.a.b db) {
                MetaDatabase_Impl.this.a_4 = db;
                MetaDatabase_Impl.this.q(db);
                if (MetaDatabase_Impl.this.h != null) {
                    int size = MetaDatabase_Impl.this.h.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        if (MetaDatabase_Impl.this.h.get(i2) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void e(e.t.a.b db) {
            }

            @Override
            public void f(e.t.a.b db) {
                androidx.room.B.b.a(db);
            }

            @Override
            protected s.b g(e.t.a.b db) {
                // Must mirror the CREATE TABLE statement above column for column. Any difference
                // makes expected unequal to existing, and the check fails.
                HashMap<String, androidx.room.B.c.a> hashMap = new HashMap<>(9);
                hashMap.put("id", new androidx.room.B.c.a("id", "INTEGER", true, 1, null, 1));
                hashMap.put("_id", new androidx.room.B.c.a("_id", "TEXT", true, 0, null, 1));
                hashMap.put("url", new androidx.room.B.c.a("url", "TEXT", true, 0, null, 1));
                hashMap.put("image", new androidx.room.B.c.a("image", "TEXT", true, 0, null, 1));
                hashMap.put("title", new androidx.room.B.c.a("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new androidx.room.B.c.a("description", "TEXT", true, 0, null, 1));
                hashMap.put("site", new androidx.room.B.c.a("site", "TEXT", true, 0, null, 1));
                hashMap.put("media_type", new androidx.room.B.c.a("media_type", "TEXT", true, 0, null, 1));
                hashMap.put("favicon", new androidx.room.B.c.a("favicon", "TEXT", true, 0, null, 1));
                androidx.room.B.c expected = new androidx.room.B.c("meta_data", hashMap, new HashSet<androidx.room.B.c.b>(0), new HashSet<androidx.room.B.c.d_2>(0));
                androidx.room.B.c existing = androidx.room.B.c.a(db, "meta_data");
                if (expected.equals(existing)) {
                    return new s.b(true, null);
                }
                // The message holds both table descriptions, so a mismatch shows exactly what
                // differs.
                return new s.b(false, "meta_data(com.syrano.richlink.data.model.MetaData).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "e36834d21eace0d9266698abcda50249", "72d43471e4108edf225dd5016a238c54");
        e.t.a.c.b.a builder = e.t.a.c.b.a(config.b);
        builder.c(config.c);
        builder.b(openHelper);
        return config.a.a(builder.a());
    }

    @Override
    protected j_2 e() {
        return new j_2(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "meta_data");
    }

    @Override
    public MetaDataDao metaDataDao() {
        MetaDataDao metaDataDao;
        // Double-checked lazy init. The fast path skips the lock, and the second check inside
        // synchronized ensures only one DAO is ever created.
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
}
