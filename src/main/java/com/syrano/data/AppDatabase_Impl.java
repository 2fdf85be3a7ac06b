/*
 * Implements the app's database over eight SQLite tables, handing out one lazily built DAO per
 * table group and defining how the file is created, validated, wiped and opened. Each DAO getter
 * shares the same double-checked locking on this instance, and every DAO it builds is given this
 * database. The open callback built in createOpenHelper creates the tables and writes the identity
 * hash on first use, compares the stored tables against expected column maps, and publishes the
 * opened handle and starts change tracking in onOpen. The table list appears again in
 * createInvalidationTracker and clearAllTables, so each place must name the same eight tables.
 * clearAllTables may only run off the main thread and on a database that can be opened for
 * writing.
 */
package com.syrano.data;

import androidx.room.InvalidationTracker;

import com.syrano.data.dao.ChannelsDao;
import com.syrano.data.dao.OrderDao;
import com.syrano.data.dao.ChannelDaoImpl;
import com.syrano.data.dao.NotificationDao;
import com.syrano.data.dao.NotificationDaoImpl;
import com.syrano.data.dao.OrderDaoImpl;
import com.syrano.data.dao.PinQueueDao;
import com.syrano.data.dao.PinQueueDaoImpl;
import com.syrano.data.dao.ProfileDao_Impl;
import com.syrano.data.dao.ProfileDao;
import com.syrano.data.dao.QueueDao;
import com.syrano.data.dao.QueueDaoImpl;
import com.syrano.data.dao.ServiceDao;
import com.syrano.data.dao.ServiceDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Subclass of AppDatabase that supplies the DAO accessors, the invalidation tracker, the open
 * helper and the bulk delete; it holds no connection of its own and reaches the database through
 * the inherited helpers and fields such as mDatabase and mCallbacks.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is written at most once per instance under the lock on this;
     * volatile makes sure a thread that reads it without the lock sees a fully built object.
     */
    private volatile ChannelsDao _channelsDao;

    /**
     * Cached NotificationDao, set on the first call to notificationDao() and reused afterwards.
     */
    private volatile NotificationDao _notificationDao;

    /**
     * Cached OrderDao, filled by orderDao() using the same locking rule as the other DAO fields.
     */
    private volatile OrderDao _orderDao;

    /**
     * Cached PinQueueDao; like the others, it only ever goes from null to one instance.
     */
    private volatile PinQueueDao _pinQueueDao;

    /**
     * Cached ProfileDao, built from ProfileDao_Impl, unlike the other fields, which use the *Impl
     * classes.
     */
    private volatile ProfileDao _profileDao;

    /**
     * Cached QueueDao for this database instance.
     */
    private volatile QueueDao _queueDao;

    /**
     * Cached ServiceDao for this database instance.
     */
    private volatile ServiceDao _serviceDao;

    /**
     * Returns a ChannelDaoImpl as the ChannelsDao, built once per database and then shared by
     * every caller.
     */
    @Override
    public ChannelsDao channelsDao() {
        // Fast path without the lock: once the field is set, later calls return it without
        // synchronizing.
        if (_channelsDao != null) {
            return _channelsDao;
        } else {
            // All seven getters lock on this, so building one DAO briefly blocks the first build
            // of any other and any other code that synchronizes on the database object.
            synchronized(this) {
                // A second check inside the lock is needed because another thread may have built
                // the DAO between the unlocked read and entering the lock. For example, two
                // threads both see null, the first builds the DAO, and the second then finds it
                // set and returns that same object.
                if(_channelsDao == null) {
                    // The DAO receives this database, so it depends on this instance for its
                    // connections.
                    _channelsDao = new ChannelDaoImpl(this);
                }
                // Returned inside the lock, so the caller always gets the instance that was
                // stored, never a second one.
                return _channelsDao;
            }
        }
    }

    /**
     * Same lazy, once-only construction as channelsDao(), here for NotificationDaoImpl.
     */
    @Override
    public NotificationDao notificationDao() {
        // Read without locking; safe to return once set because the field is volatile and never
        // cleared.
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so that concurrent first calls create only one
                // NotificationDaoImpl.
                if(_notificationDao == null) {
                    _notificationDao = new NotificationDaoImpl(this);
                }
                return _notificationDao;
            }
        }
    }

    /**
     * Builds an OrderDaoImpl, typed as OrderDao.
     */
    @Override
    public OrderDao orderDao() {
        // Follows the same check, lock and recheck pattern as the other getters.
        if (_orderDao != null) {
            return _orderDao;
        } else {
            synchronized(this) {
                if(_orderDao == null) {
                    // Constructed with this database, so the DAO and the database share one
                    // lifetime.
                    _orderDao = new OrderDaoImpl(this);
                }
                return _orderDao;
            }
        }
    }

    /**
     * Lazily builds the PinQueueDaoImpl, with the same locking as the other DAO getters.
     */
    @Override
    public PinQueueDao pinQueueDao() {
        if (_pinQueueDao != null) {
            return _pinQueueDao;
        } else {
            synchronized(this) {
                // Only the first thread to get the lock while the field is null creates the
                // instance.
                if(_pinQueueDao == null) {
                    _pinQueueDao = new PinQueueDaoImpl(this);
                }
                return _pinQueueDao;
            }
        }
    }

    /**
     * Builds a ProfileDao_Impl, typed as ProfileDao.
     */
    @Override
    public ProfileDao profileDao() {
        // Same once-only pattern; every caller shares the first ProfileDao_Impl built.
        if (_profileDao != null) {
            return _profileDao;
        } else {
            synchronized(this) {
                // Recheck inside the lock; without it, two threads could each create and publish
                // their own DAO.
                if(_profileDao == null) {
                    _profileDao = new ProfileDao_Impl(this);
                }
                return _profileDao;
            }
        }
    }

    /**
     * Lazily builds the QueueDaoImpl on first request and caches it in _queueDao.
     */
    @Override
    public QueueDao queueDao() {
        if (_queueDao != null) {
            return _queueDao;
        } else {
            synchronized(this) {
                // The null test under the lock keeps the DAO a single instance per database.
                if(_queueDao == null) {
                    _queueDao = new QueueDaoImpl(this);
                }
                return _queueDao;
            }
        }
    }

    /**
     * Builds a ServiceDaoImpl, typed as ServiceDao.
     */
    @Override
    public ServiceDao serviceDao() {
        // Follows the same check, lock and recheck order as the getters above.
        if (_serviceDao != null) {
            return _serviceDao;
        } else {
            synchronized(this) {
                if(_serviceDao == null) {
                    // Built with this database, as with every DAO here.
                    _serviceDao = new ServiceDaoImpl(this);
                }
                return _serviceDao;
            }
        }
    }

    /**
     * Passes the eight table names created in createAllTables() with empty shadow-table and view
     * maps. Keep this list in step with the CREATE and DROP statements below.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Initial capacity 0 because no table here needs a shadow-table mapping.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty because none of the eight tables is backed by a view.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches only these names, so a query on a table missing here would not be
        // told of changes to it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "profile", "queues", "channels", "bookmark", "pin_queues", "orders", "services", "notifications");
    }

    /**
     * Wraps the schema delegate in a RoomOpenHelper and asks the configured factory for the
     * SupportSQLiteOpenHelper that the database then uses for every connection.
     */
    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration _openHelper) {
        // The schema appears in three places inside this callback that must agree: the DROP list
        // in dropAllTables, the CREATE statements in createAllTables and the expected column maps
        // in onValidateSchema.
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(_openHelper, new androidx.room.RoomOpenHelper.Delegate(10) {
            // Run when the stored schema is discarded instead of migrated; callbacks are told only
            // after all eight DROP statements succeed.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Drops all eight tables that createAllTables() creates. Because createAllTables()
                // uses CREATE TABLE IF NOT EXISTS, a table left off this list would keep its old
                // layout if it were created again afterwards, and onValidateSchema would then
                // report it as a mismatch.
                db.execSQL("DROP TABLE IF EXISTS `profile`");
                // IF EXISTS lets each drop succeed even when the table was never created, for
                // example on a partly built file.
                db.execSQL("DROP TABLE IF EXISTS `queues`");
                db.execSQL("DROP TABLE IF EXISTS `channels`");
                db.execSQL("DROP TABLE IF EXISTS `bookmark`");
                db.execSQL("DROP TABLE IF EXISTS `pin_queues`");
                db.execSQL("DROP TABLE IF EXISTS `orders`");
                db.execSQL("DROP TABLE IF EXISTS `services`");
                // The last of the eight tables; room_master_table is not dropped here and is
                // rewritten by createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
                // Registered callbacks are told that the tables were dropped
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once, so the list must not change while this loop runs.
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Each callback receives the same db handle whose tables were just
                        // dropped.
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Tells the registered callbacks; nothing is written to the database here.
            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // A null list means no callbacks were registered, and the loop is skipped.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks run after createAllTables has been called on the same db, so
                        // they can rely on the tables existing.
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs each time the file is opened, after creation, migration or validation have
            // finished.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The field is set before internalInitInvalidationTracker(db) and the callbacks, so
                // it still holds db if either of them throws.
                AppDatabase_Impl.this.mDatabase = db;
                // The tracker is initialised on this connection before any onOpen callback runs,
                // so changes made inside a callback are already tracked.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks are called in registration order with the opened handle.
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Each CREATE statement must match its map in onValidateSchema column for column. NOT
            // NULL here corresponds to true in the third argument there. A column left nullable,
            // such as channelList or actionButton in queues, corresponds to false.
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // profile has 18 columns and is keyed by the text _id; every column is NOT NULL,
                // matching the all-true map in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // queues has 19 columns. pin_queues below repeats them without actionButton,
                // giving 18, so a change to one usually needs the same change to the other and to
                // both maps in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))");
                // channels is keyed by _id like profile; isEnabled is stored as an INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // Only table whose key is an AUTOINCREMENT integer. queue_id here is plain TEXT
                // and onValidateSchema expects no foreign keys, so nothing ties a bookmark row to
                // an existing row in queues.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)");
                // Keyed by queue_id like queues, so one queue_id may have one row in each table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))");
                // In orders only postId and datetime may be NULL; the other 16 columns must be set
                // on every insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
                // services has six columns, all TEXT NOT NULL, keyed by serviceId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))");
                // notificationId is an INTEGER PRIMARY KEY without AUTOINCREMENT, unlike
                // bookmark.id; dateTime is an INTEGER here, whereas orders.datetime is TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))");
                // Room's own bookkeeping table; it is neither validated nor cleared by
                // clearAllTables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row, whose hash must equal the
                // first hash string passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a0115ec50bbcf240a790f8f6e780ce8')");
            }

            // Empty because nothing needs to run after a migration.
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            // Called before migrations; runs the library helper on db and then returns.
            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Room's helper removes FTS sync triggers before migrations run.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares every table's expected schema with the one found in the database
            @Override
            protected androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Expected profile layout. The Column arguments are name, declared type, not-null
                // flag, position in the primary key (1 for _id, 0 otherwise), default value (none)
                // and a final flag that is the same for every column. A capacity of 18 gives a
                // 32-slot table with a resize threshold of 24, so all 18 entries fit without a
                // resize.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsProfile = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
                // _id is the only column with key position 1, matching PRIMARY KEY(`_id`).
                _columnsProfile.put("_id", new androidx.room.util.TableInfo.Column("_id", "TEXT", true, 1, null, 1));
                _columnsProfile.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsProfile.put("userName", new androidx.room.util.TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsProfile.put("mobile", new androidx.room.util.TableInfo.Column("mobile", "TEXT", true, 0, null, 1));
                _columnsProfile.put("country_code", new androidx.room.util.TableInfo.Column("country_code", "TEXT", true, 0, null, 1));
                _columnsProfile.put("photo_privacy", new androidx.room.util.TableInfo.Column("photo_privacy", "TEXT", true, 0, null, 1));
                _columnsProfile.put("profile_pic", new androidx.room.util.TableInfo.Column("profile_pic", "TEXT", true, 0, null, 1));
                _columnsProfile.put("about", new androidx.room.util.TableInfo.Column("about", "TEXT", true, 0, null, 1));
                _columnsProfile.put("active", new androidx.room.util.TableInfo.Column("active", "TEXT", true, 0, null, 1));
                // activeFlag is typed INTEGER here because the CREATE statement declares it
                // INTEGER, and the type must match exactly.
                _columnsProfile.put("activeFlag", new androidx.room.util.TableInfo.Column("activeFlag", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("userVerified", new androidx.room.util.TableInfo.Column("userVerified", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("register_time", new androidx.room.util.TableInfo.Column("register_time", "TEXT", true, 0, null, 1));
                _columnsProfile.put("location", new androidx.room.util.TableInfo.Column("location", "TEXT", true, 0, null, 1));
                _columnsProfile.put("profileVerified", new androidx.room.util.TableInfo.Column("profileVerified", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("contactPrivate", new androidx.room.util.TableInfo.Column("contactPrivate", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("publicProfile", new androidx.room.util.TableInfo.Column("publicProfile", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("isPremium", new androidx.room.util.TableInfo.Column("isPremium", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("showNearBy", new androidx.room.util.TableInfo.Column("showNearBy", "INTEGER", true, 0, null, 1));
                // Empty foreign-key and index sets: the CREATE statements declare none, and any
                // found in the file would cause a mismatch.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesProfile = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoProfile = new androidx.room.util.TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
                // Reads the table's live columns, foreign keys and indices from db for comparison;
                // a missing table gives a result that will not equal the expected one.
                final androidx.room.util.TableInfo _existingProfile = androidx.room.util.TableInfo.read(db, "profile");
                // The first table that differs ends validation, so a report names only one table
                // even when several differ.
                if (! _infoProfile.equals(_existingProfile)) {
                    // The message names the table, then the model class in parentheses, then the
                    // expected and found descriptions, one after the other.
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "profile(com.syrano.data.model.Profile).\n"
                            + " Expected:\n" + _infoProfile + "\n"
                            + " Found:\n" + _existingProfile);
                }
                // Capacity 19 matches the 19 columns of queues.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsQueues = new HashMap<String, androidx.room.util.TableInfo.Column>(19);
                _columnsQueues.put("queue_id", new androidx.room.util.TableInfo.Column("queue_id", "TEXT", true, 1, null, 1));
                _columnsQueues.put("userId", new androidx.room.util.TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsQueues.put("post_desc", new androidx.room.util.TableInfo.Column("post_desc", "TEXT", true, 0, null, 1));
                _columnsQueues.put("post_image", new androidx.room.util.TableInfo.Column("post_image", "TEXT", true, 0, null, 1));
                _columnsQueues.put("post_loc", new androidx.room.util.TableInfo.Column("post_loc", "TEXT", true, 0, null, 1));
                _columnsQueues.put("bg_colour", new androidx.room.util.TableInfo.Column("bg_colour", "TEXT", true, 0, null, 1));
                _columnsQueues.put("attachments", new androidx.room.util.TableInfo.Column("attachments", "TEXT", true, 0, null, 1));
                _columnsQueues.put("post_time", new androidx.room.util.TableInfo.Column("post_time", "TEXT", true, 0, null, 1));
                _columnsQueues.put("fd_time", new androidx.room.util.TableInfo.Column("fd_time", "TEXT", true, 0, null, 1));
                _columnsQueues.put("privacy", new androidx.room.util.TableInfo.Column("privacy", "TEXT", true, 0, null, 1));
                _columnsQueues.put("privacyId", new androidx.room.util.TableInfo.Column("privacyId", "TEXT", true, 0, null, 1));
                _columnsQueues.put("last_updated", new androidx.room.util.TableInfo.Column("last_updated", "TEXT", true, 0, null, 1));
                _columnsQueues.put("showPreview", new androidx.room.util.TableInfo.Column("showPreview", "TEXT", true, 0, null, 1));
                _columnsQueues.put("createdDate", new androidx.room.util.TableInfo.Column("createdDate", "TEXT", true, 0, null, 1));
                // One of two nullable columns in queues.
                _columnsQueues.put("channelList", new androidx.room.util.TableInfo.Column("channelList", "TEXT", false, 0, null, 1));
                _columnsQueues.put("tags", new androidx.room.util.TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                _columnsQueues.put("updated_time", new androidx.room.util.TableInfo.Column("updated_time", "INTEGER", true, 0, null, 1));
                _columnsQueues.put("bookmarked", new androidx.room.util.TableInfo.Column("bookmarked", "INTEGER", true, 0, null, 1));
                // actionButton is the nullable INTEGER that exists only in queues and not in
                // pin_queues.
                _columnsQueues.put("actionButton", new androidx.room.util.TableInfo.Column("actionButton", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysQueues = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesQueues = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoQueues = new androidx.room.util.TableInfo("queues", _columnsQueues, _foreignKeysQueues, _indicesQueues);
                // Live layout of queues, compared as a whole, including the absence of indices.
                final androidx.room.util.TableInfo _existingQueues = androidx.room.util.TableInfo.read(db, "queues");
                if (! _infoQueues.equals(_existingQueues)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "queues(com.syrano.data.model.Queue).\n"
                            + " Expected:\n" + _infoQueues + "\n"
                            + " Found:\n" + _existingQueues);
                }
                // channels is checked with five columns, all NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsChannels = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                _columnsChannels.put("_id", new androidx.room.util.TableInfo.Column("_id", "TEXT", true, 1, null, 1));
                _columnsChannels.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsChannels.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsChannels.put("createdDate", new androidx.room.util.TableInfo.Column("createdDate", "TEXT", true, 0, null, 1));
                _columnsChannels.put("isEnabled", new androidx.room.util.TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysChannels = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesChannels = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoChannels = new androidx.room.util.TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
                final androidx.room.util.TableInfo _existingChannels = androidx.room.util.TableInfo.read(db, "channels");
                if (! _infoChannels.equals(_existingChannels)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "channels(com.syrano.data.model.QChannels).\n"
                            + " Expected:\n" + _infoChannels + "\n"
                            + " Found:\n" + _existingChannels);
                }
                // bookmark: only id and queue_id.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBookmark = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                // id is INTEGER, not null and key position 1; the AUTOINCREMENT keyword is not one
                // of the Column arguments in this map.
                _columnsBookmark.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsBookmark.put("queue_id", new androidx.room.util.TableInfo.Column("queue_id", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesBookmark = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoBookmark = new androidx.room.util.TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
                final androidx.room.util.TableInfo _existingBookmark = androidx.room.util.TableInfo.read(db, "bookmark");
                // Checked only after profile, queues and channels have matched.
                if (! _infoBookmark.equals(_existingBookmark)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "bookmark(com.syrano.data.model.Bookmark).\n"
                            + " Expected:\n" + _infoBookmark + "\n"
                            + " Found:\n" + _existingBookmark);
                }
                // Same columns as queues minus actionButton, so the capacity is 18.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPinQueues = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
                _columnsPinQueues.put("queue_id", new androidx.room.util.TableInfo.Column("queue_id", "TEXT", true, 1, null, 1));
                _columnsPinQueues.put("userId", new androidx.room.util.TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("post_desc", new androidx.room.util.TableInfo.Column("post_desc", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("post_image", new androidx.room.util.TableInfo.Column("post_image", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("post_loc", new androidx.room.util.TableInfo.Column("post_loc", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("bg_colour", new androidx.room.util.TableInfo.Column("bg_colour", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("attachments", new androidx.room.util.TableInfo.Column("attachments", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("post_time", new androidx.room.util.TableInfo.Column("post_time", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("fd_time", new androidx.room.util.TableInfo.Column("fd_time", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("privacy", new androidx.room.util.TableInfo.Column("privacy", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("privacyId", new androidx.room.util.TableInfo.Column("privacyId", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("last_updated", new androidx.room.util.TableInfo.Column("last_updated", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("showPreview", new androidx.room.util.TableInfo.Column("showPreview", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("createdDate", new androidx.room.util.TableInfo.Column("createdDate", "TEXT", true, 0, null, 1));
                // channelList stays nullable here as in queues, matching the TEXT column without
                // NOT NULL.
                _columnsPinQueues.put("channelList", new androidx.room.util.TableInfo.Column("channelList", "TEXT", false, 0, null, 1));
                _columnsPinQueues.put("tags", new androidx.room.util.TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                _columnsPinQueues.put("updated_time", new androidx.room.util.TableInfo.Column("updated_time", "INTEGER", true, 0, null, 1));
                // bookmarked is the last entry; its absence of an actionButton is what separates
                // this map from the queues map.
                _columnsPinQueues.put("bookmarked", new androidx.room.util.TableInfo.Column("bookmarked", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPinQueues = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesPinQueues = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoPinQueues = new androidx.room.util.TableInfo("pin_queues", _columnsPinQueues, _foreignKeysPinQueues, _indicesPinQueues);
                // The pin_queues read must also show no actionButton column, or validation fails.
                final androidx.room.util.TableInfo _existingPinQueues = androidx.room.util.TableInfo.read(db, "pin_queues");
                if (! _infoPinQueues.equals(_existingPinQueues)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "pin_queues(com.syrano.data.model.PinQueue).\n"
                            + " Expected:\n" + _infoPinQueues + "\n"
                            + " Found:\n" + _existingPinQueues);
                }
                // orders: 18 columns, keyed by orderId.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsOrders = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
                _columnsOrders.put("orderId", new androidx.room.util.TableInfo.Column("orderId", "TEXT", true, 1, null, 1));
                // postId is nullable (false), matching `postId` TEXT without NOT NULL.
                _columnsOrders.put("postId", new androidx.room.util.TableInfo.Column("postId", "TEXT", false, 0, null, 1));
                _columnsOrders.put("snapshot", new androidx.room.util.TableInfo.Column("snapshot", "TEXT", true, 0, null, 1));
                _columnsOrders.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsOrders.put("number", new androidx.room.util.TableInfo.Column("number", "TEXT", true, 0, null, 1));
                _columnsOrders.put("address", new androidx.room.util.TableInfo.Column("address", "TEXT", true, 0, null, 1));
                _columnsOrders.put("details", new androidx.room.util.TableInfo.Column("details", "TEXT", true, 0, null, 1));
                _columnsOrders.put("isDelivered", new androidx.room.util.TableInfo.Column("isDelivered", "INTEGER", true, 0, null, 1));
                _columnsOrders.put("paymentMode", new androidx.room.util.TableInfo.Column("paymentMode", "TEXT", true, 0, null, 1));
                _columnsOrders.put("transactionStatus", new androidx.room.util.TableInfo.Column("transactionStatus", "TEXT", true, 0, null, 1));
                _columnsOrders.put("transactionId", new androidx.room.util.TableInfo.Column("transactionId", "TEXT", true, 0, null, 1));
                _columnsOrders.put("deliveryType", new androidx.room.util.TableInfo.Column("deliveryType", "TEXT", true, 0, null, 1));
                // datetime is TEXT and nullable here, whereas notifications.dateTime is a not-null
                // INTEGER.
                _columnsOrders.put("datetime", new androidx.room.util.TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
                _columnsOrders.put("products", new androidx.room.util.TableInfo.Column("products", "TEXT", true, 0, null, 1));
                _columnsOrders.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsOrders.put("price", new androidx.room.util.TableInfo.Column("price", "TEXT", true, 0, null, 1));
                _columnsOrders.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, null, 1));
                // token is the last of the 18 columns and must be non-null.
                _columnsOrders.put("token", new androidx.room.util.TableInfo.Column("token", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesOrders = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoOrders = new androidx.room.util.TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
                // Reads the current orders layout for the comparison below.
                final androidx.room.util.TableInfo _existingOrders = androidx.room.util.TableInfo.read(db, "orders");
                if (! _infoOrders.equals(_existingOrders)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "orders(com.syrano.data.model.Order).\n"
                            + " Expected:\n" + _infoOrders + "\n"
                            + " Found:\n" + _existingOrders);
                }
                // services: six text columns, all required.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsServices = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
                _columnsServices.put("serviceId", new androidx.room.util.TableInfo.Column("serviceId", "TEXT", true, 1, null, 1));
                _columnsServices.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsServices.put("number", new androidx.room.util.TableInfo.Column("number", "TEXT", true, 0, null, 1));
                _columnsServices.put("address", new androidx.room.util.TableInfo.Column("address", "TEXT", true, 0, null, 1));
                _columnsServices.put("details", new androidx.room.util.TableInfo.Column("details", "TEXT", true, 0, null, 1));
                // status is the last services column; none of the six allows NULL.
                _columnsServices.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysServices = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesServices = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoServices = new androidx.room.util.TableInfo("services", _columnsServices, _foreignKeysServices, _indicesServices);
                final androidx.room.util.TableInfo _existingServices = androidx.room.util.TableInfo.read(db, "services");
                if (! _infoServices.equals(_existingServices)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "services(com.syrano.data.model.Service).\n"
                            + " Expected:\n" + _infoServices + "\n"
                            + " Found:\n" + _existingServices);
                }
                // notifications: five columns, keyed by notificationId.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsNotifications = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                // The key is INTEGER, so TEXT ids like the other tables' ids would not match.
                _columnsNotifications.put("notificationId", new androidx.room.util.TableInfo.Column("notificationId", "INTEGER", true, 1, null, 1));
                _columnsNotifications.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("dateTime", new androidx.room.util.TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesNotifications = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoNotifications = new androidx.room.util.TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                // Last table checked; a difference here is reported only if all seven earlier
                // tables matched.
                final androidx.room.util.TableInfo _existingNotifications = androidx.room.util.TableInfo.read(db, "notifications");
                if (! _infoNotifications.equals(_existingNotifications)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "notifications(com.syrano.data.model.Notification).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
                // Reached only when all eight tables equal their expected TableInfo; a valid
                // result carries no message.
                return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0a0115ec50bbcf240a790f8f6e780ce8", "ddc8be0884b501182a954c9472c1b532");
        // The configuration is built from _openHelper.context and _openHelper.name together with
        // the callback above, and the helper is then created by _openHelper.sqliteOpenHelperFactory.
        // Only the callback is defined in this class.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder configurationBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_openHelper.context);
        // The file name comes from the configuration passed in; this method does not choose it.
        configurationBuilder.name(_openHelper.name);
        // The callback is the RoomOpenHelper built above, so creation, migration, validation and
        // opening all pass through it.
        configurationBuilder.callback(_openCallback);
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = configurationBuilder.build();
        // The helper is created by the factory from the configuration, not built here.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = _openHelper.sqliteOpenHelperFactory.create(_sqliteConfig);
        // The helper is returned without being opened.
        return _helper;
    }

    // Empties every table in one transaction, then checkpoints the WAL and, outside a transaction,
    // reclaims the space.
    @Override
    public void clearAllTables() {
        // Called first so that a call on the main thread fails before any connection is opened or
        // any row is deleted.
        super.assertNotMainThread();
        // Obtaining the writable database may open the file, which can trigger creation,
        // validation or migration through the callback above.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All eight DELETEs share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every table back.
            super.beginTransaction();
            // DELETE with no WHERE clause keeps the table and its schema, so no revalidation is
            // needed afterwards.
            _db.execSQL("DELETE FROM `profile`");
            _db.execSQL("DELETE FROM `queues`");
            _db.execSQL("DELETE FROM `channels`");
            // Clearing bookmark does not reset the AUTOINCREMENT sequence kept by SQLite, so new
            // ids continue above the highest id ever issued.
            _db.execSQL("DELETE FROM `bookmark`");
            _db.execSQL("DELETE FROM `pin_queues`");
            _db.execSQL("DELETE FROM `orders`");
            _db.execSQL("DELETE FROM `services`");
            // room_master_table is not in this list, so the identity hash survives the wipe.
            _db.execSQL("DELETE FROM `notifications`");
            // Marks success only after the last DELETE has returned.
            super.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction is ended and the cleanup below runs whether or not a
            // DELETE threw.
            super.endTransaction();
            // A FULL checkpoint copies WAL content into the main file; the returned cursor is
            // closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when this call was
            // nested in a caller's still-open transaction.
            if (!_db.inTransaction()) {
                // Rebuilds the file so the space freed by the deletes is given back, which plain
                // DELETE does not do.
                _db.execSQL("VACUUM");
            }
        }
    }
}
