/*
 * A Room database holding the store and cart tables at schema version 1. createOpenHelper hands a
 * RoomOpenHelper delegate to the configured SQLite factory. The delegate creates both tables and
 * records the identity hash for a new file, drops them when a version change is handled
 * destructively, and checks the live columns against the expected ones. On every open it stores
 * the connection and starts the invalidation tracker, so observers of store and cart hear of
 * writes. DAOs are made lazily, at most one per database instance. clearAllTables empties both
 * tables in one transaction and then compacts the file.
 */
package com.syrano.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syrano.data.dao.CartDao;
import com.syrano.data.dao.CartDaoImpl;
import com.syrano.data.dao.StoreDao;
import com.syrano.data.dao.StoreDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The store catalogue and the cart (version 1). The columns follow the INSERT statements of
 * StoreDaoImpl and CartDaoImpl; each table is keyed on productId.
 */
public final class EkartDatabase_Impl extends EkartDatabase {
    /**
     * Nullability here must match onValidateSchema: image and IsOutOfStock are NOT NULL, and
     * productId is the sole key.
     */
    private static final String CREATE_STORE = "CREATE TABLE IF NOT EXISTS `store` (`productId` TEXT NOT NULL, `userId` TEXT, `name` TEXT, `image` TEXT NOT NULL, `price` TEXT, `measurement` TEXT, `unit` TEXT, `IsOutOfStock` INTEGER NOT NULL, `status` TEXT, `isInCart` TEXT, `quantity` TEXT, `description` TEXT, `categoryId` TEXT, `exclusive_price` TEXT, PRIMARY KEY(`productId`))";
    private static final String CREATE_CART = "CREATE TABLE IF NOT EXISTS `cart` (`productId` TEXT NOT NULL, `ProductName` TEXT, `measurement` TEXT, `unit` TEXT, `priceUnit` TEXT, `image` TEXT NOT NULL, `quantity` TEXT, `actual_price` TEXT, PRIMARY KEY(`productId`))";
    /**
     * Written into room_master_table at creation and passed to RoomOpenHelper, which compares it
     * with the stored value on open. A stored value matching neither this nor the legacy hash
     * given beside it stops the open with an error.
     */
    private static final String IDENTITY_HASH = "5b0f3c1e9a7d4e2f8c6b1a0d9e8f7c6b";

    /**
     * volatile lets a thread that skips the lock in storeDao still see a fully constructed DAO.
     */
    private volatile StoreDao _storeDao;

    private volatile CartDao _cartDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version. A file at another version needs a migration from config, or a
        // destructive fallback that runs dropAllTables and then createAllTables.
        final RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_STORE);
                db.execSQL(CREATE_CART);
                // The master table holds the identity hash that RoomOpenHelper checks on later
                // opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single hash row, even if creation runs
                // again after a destructive drop.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `store`");
                db.execSQL("DROP TABLE IF EXISTS `cart`");
                // The callback list can be null, so it is checked before notifying each callback
                // that data was discarded.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs only for a newly created file, after createAllTables, so the callbacks see
                // empty tables.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and the tracker started before the callbacks run, so a
                // callback that queries or observes finds both ready.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration touches tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Must mirror the CREATE statements column for column.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity 14 is the store column count. Each Column gives name, type, NOT
                // NULL, primary key position (0 for none) and default.
                final HashMap<String, TableInfo.Column> _columnsStore = new HashMap<String, TableInfo.Column>(14);
                _columnsStore.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("measurement", new TableInfo.Column("measurement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("IsOutOfStock", new TableInfo.Column("IsOutOfStock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("isInCart", new TableInfo.Column("isInCart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStore.put("exclusive_price", new TableInfo.Column("exclusive_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so a store table with an extra index
                // also fails to match.
                final TableInfo _infoStore = new TableInfo("store", _columnsStore, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingStore = TableInfo.read(db, "store");
                // The store check returns before cart is read. A store table missing
                // exclusive_price is reported alone, even if cart also differs.
                if (!_infoStore.equals(_existingStore)) {
                    return new RoomOpenHelper.ValidationResult(false, "store(com.syrano.data.model.Store).\n"
                            + " Expected:\n" + _infoStore + "\n"
                            + " Found:\n" + _existingStore);
                }
                // The capacity 8 is the cart column count, and productId again sits at primary key
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(8);
                _columnsCart.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCart.put("ProductName", new TableInfo.Column("ProductName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCart.put("measurement", new TableInfo.Column("measurement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCart.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCart.put("priceUnit", new TableInfo.Column("priceUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCart.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCart.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCart.put("actual_price", new TableInfo.Column("actual_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoCart = new TableInfo("cart", _columnsCart, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingCart = TableInfo.read(db, "cart");
                if (!_infoCart.equals(_existingCart)) {
                    return new RoomOpenHelper.ValidationResult(false, "cart(com.syrano.data.model.Cart).\n"
                            + " Expected:\n" + _infoCart + "\n"
                            + " Found:\n" + _existingCart);
                }
                // Reached only when both tables match column for column.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, "9c2e4b6a8d0f1e3c5a7b9d1f3e5c7a9b");
        // The factory opens the file named in config. Room passes a null name for an in-memory
        // database.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. Only writes to store and cart are
        // tracked for observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "store", "cart");
    }

    @Override
    public void clearAllTables() {
        // Blocking work that holds a write lock and runs VACUUM is rejected on the main thread
        // unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs commit together or neither does.
            super.beginTransaction();
            db.execSQL("DELETE FROM `store`");
            db.execSQL("DELETE FROM `cart`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint moves write-ahead log pages into the main file, so VACUUM can
            // then shrink it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When a caller's outer transaction is
            // still open, the file isn't compacted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StoreDao storeDao() {
        // The unlocked check makes calls after the first cheap, and the check inside the lock
        // stops two racing threads from each making a DAO.
        if (_storeDao == null) {
            synchronized (this) {
                if (_storeDao == null) {
                    _storeDao = new StoreDaoImpl(this);
                }
            }
        }
        return _storeDao;
    }

    @Override
    public CartDao cartDao() {
        if (_cartDao == null) {
            synchronized (this) {
                if (_cartDao == null) {
                    _cartDao = new CartDaoImpl(this);
                }
            }
        }
        return _cartDao;
    }
}
