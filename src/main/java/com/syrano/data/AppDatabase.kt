/*
 * Defines the app's Room database of profiles, queues, channels, bookmarks, pinned queues, orders,
 * services and notifications, and hands out one shared instance per process. getInstance builds
 * that instance once under a lock, opening the file "storefront.db" and registering four
 * migrations that Room chains from schema 6 up to 10. The migrations from 6 to 7, 7 to 8 and 8 to
 * 9 rebuild the profile, services, channels and orders tables by creating a `_new` copy, filling
 * it, dropping the old table and renaming the copy. Each of them also creates queues, bookmark and
 * pin_queues only where they are absent. The migration from 9 to 10 only creates tables that are
 * absent, adding notifications, and moves no rows.
 */
package com.syrano.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.syrano.data.dao.ChannelsDao
import com.syrano.data.dao.NotificationDao
import com.syrano.data.dao.OrderDao
import com.syrano.data.dao.PinQueueDao
import com.syrano.data.dao.ProfileDao
import com.syrano.data.dao.QueueDao
import com.syrano.data.dao.ServiceDao
import com.syrano.data.model.Bookmark
import com.syrano.data.model.Notification
import com.syrano.data.model.Order
import com.syrano.data.model.PinQueue
import com.syrano.data.model.Profile
import com.syrano.data.model.QChannels
import com.syrano.data.model.Queue
import com.syrano.data.model.Service

/**
 * Room compares each entity below with the table it finds after migrating and fails to open on any
 * difference, so the SQL in the migrations must match these classes column for column, including
 * NOT NULL and primary keys. The version here must equal the end version of the last migration in
 * the chain. With exportSchema false no schema JSON is written at build time.
 */
@Database(
    version = 10, entities = [
        Profile::class, Queue::class, QChannels::class, Bookmark::class, PinQueue::class,
        Order::class, Service::class, Notification::class],
    exportSchema = false
)
/**
 * Room generates the concrete subclass at build time; callers get an instance only through
 * getInstance and reach tables only through the DAO accessors.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor returns a DAO bound to this database instance, so every DAO taken from the
     * shared instance works on the same open file and connection pool.
     */
    abstract fun queueDao(): QueueDao
    abstract fun pinQueueDao(): PinQueueDao
    abstract fun channelsDao(): ChannelsDao
    abstract fun profileDao(): ProfileDao
    abstract fun serviceDao(): ServiceDao
    abstract fun orderDao(): OrderDao
    abstract fun notificationDao(): NotificationDao

    /**
     * Holds the process-wide singleton and the migration objects, which are fixed values passed to
     * the builder once.
     */
    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        /**
         * Uses double-checked locking: the outer null test skips the lock once the database
         * exists, and the inner test stops a thread that waited on the lock from building again
         * after another thread already did. The application context is passed to Room so that the
         * singleton does not hold an Activity or Service that called it.
         */
        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null)
                        // Room picks the migrations by the on-disk version: a file at version 6
                        // runs 6→7, 7→8, 8→9 and 9→10 in that order, while a file at 8 runs only
                        // the last two. allowMainThreadQueries turns off Room's check that would
                        // otherwise throw when a DAO call is made on the main thread.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            AppDatabase::class.java,
                            "storefront.db"
                        ).addMigrations(
                            MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10
                        ).allowMainThreadQueries().build()
                }
            }
            // Reaching this line means the block above assigned instance, or that an earlier call
            // did; if build() throws, the exception leaves the method before the `!!`.
            return instance!!
        }

        /**
         * Rebuilds four tables so that orders gains a NOT NULL price column, and makes sure the
         * queue, bookmark and pinned-queue tables exist. The order matters: every `_new` table is
         * created and filled before any old table is dropped, and a rename happens only after its
         * old name has been freed by the drop.
         */
        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The copy into this table further down reads all 18 of these columns from the old
                // profile table, so that table must already have every one of them or the INSERT
                // fails with "no such column".
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                // IF NOT EXISTS leaves an existing queues table and its rows as they are; no data
                // is copied into it, and its columns are not changed here.
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channels_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                // AUTOINCREMENT makes SQLite assign a rising id to each bookmark row and never
                // reuse the id of a deleted one; queue_id is the only column that callers supply.
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                // The new price column is TEXT NOT NULL, so the copy below has to supply a value
                // for every existing order.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services_new` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                // Copy data from the old `Profile` table to the new one
                database.execSQL("INSERT INTO `profile_new` (`_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy`) SELECT `_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy` FROM profile")

                // Copy data from the old `Services` table to the new one
                database.execSQL("INSERT INTO `services_new` (`serviceId`, `name`, `number`, `address`, `details`, `status`) SELECT `serviceId`, `name`, `number`, `address`, `details`, `status` FROM services")
                // Copy data from the old `Channel` table to the new one
                database.execSQL("INSERT INTO `channels_new` (`_id`, `name`, `description`, `createdDate`, `isEnabled`) SELECT `_id`, `name`, `description`, `createdDate`, `isEnabled` FROM channels")
                // Each copied order gets the literal text '0' as its price because the copy
                // supplies no other value for that column. For example, an old row with orderId
                // "A" ends up in orders_new with all 15 copied columns unchanged and price "0".
                database.execSQL("INSERT INTO `orders_new` (`orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`) SELECT `orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, '0' FROM orders")
                // The drops run only after all four copies have finished, so no rows are lost.
                // They also free the names that the renames below need, because ALTER TABLE RENAME
                // fails if the target name is already taken.
                database.execSQL("DROP TABLE profile")
                database.execSQL("DROP TABLE services")
                database.execSQL("DROP TABLE channels")
                database.execSQL("DROP TABLE orders")
                // Rename the temporary tables to the original ones
                database.execSQL("ALTER TABLE profile_new RENAME TO profile")
                database.execSQL("ALTER TABLE services_new RENAME TO services")
                database.execSQL("ALTER TABLE channels_new RENAME TO channels")
                database.execSQL("ALTER TABLE orders_new RENAME TO orders")
            }
        }

        /**
         * Repeats the same rebuild with the same statement order, adding a NOT NULL description
         * column to orders while keeping the price values written by the previous step.
         */
        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channels_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                // Matches the orders table of the previous version plus `description` TEXT NOT
                // NULL, which the copy below must fill for every row.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services_new` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                // Copy data from the old `Profile` table to the new one
                database.execSQL("INSERT INTO `profile_new` (`_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy`) SELECT `_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy` FROM profile")

                // Copy data from the old `Services` table to the new one
                database.execSQL("INSERT INTO `services_new` (`serviceId`, `name`, `number`, `address`, `details`, `status`) SELECT `serviceId`, `name`, `number`, `address`, `details`, `status` FROM services")
                // Copy data from the old `Channel` table to the new one
                database.execSQL("INSERT INTO `channels_new` (`_id`, `name`, `description`, `createdDate`, `isEnabled`) SELECT `_id`, `name`, `description`, `createdDate`, `isEnabled` FROM channels")
                // Keeps the price of each order as it is and sets description to the empty string,
                // since the old table supplies no value for it. An order priced "0" after the 6→7
                // step therefore comes out with price "0" and description "".
                database.execSQL("INSERT INTO `orders_new` (`orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`, `description`) SELECT `orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`,'' FROM orders")
                // As in the previous migration, the drops come after every copy and before the
                // renames that need these names to be free.
                database.execSQL("DROP TABLE profile")
                database.execSQL("DROP TABLE services")
                database.execSQL("DROP TABLE channels")
                database.execSQL("DROP TABLE orders")
                // Rename the temporary tables to the original ones
                database.execSQL("ALTER TABLE profile_new RENAME TO profile")
                database.execSQL("ALTER TABLE services_new RENAME TO services")
                database.execSQL("ALTER TABLE channels_new RENAME TO channels")
                database.execSQL("ALTER TABLE orders_new RENAME TO orders")
            }
        }
        /**
         * Repeats the rebuild once more, this time adding a NOT NULL token column to orders.
         */
        private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Holds the final order layout of 18 columns; the 9→10 step and the Order entity
                // both expect exactly these names and constraints.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channels_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services_new` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                // Copy data from the old `Profile` table to the new one
                database.execSQL("INSERT INTO `profile_new` (`_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy`) SELECT `_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy` FROM profile")

                // Copy data from the old `Services` table to the new one
                database.execSQL("INSERT INTO `services_new` (`serviceId`, `name`, `number`, `address`, `details`, `status`) SELECT `serviceId`, `name`, `number`, `address`, `details`, `status` FROM services")
                // Copy data from the old `Channel` table to the new one
                database.execSQL("INSERT INTO `channels_new` (`_id`, `name`, `description`, `createdDate`, `isEnabled`) SELECT `_id`, `name`, `description`, `createdDate`, `isEnabled` FROM channels")
                // Carries price and description over unchanged and sets token to the empty string
                // for each existing order, so every row meets the new NOT NULL rule.
                database.execSQL("INSERT INTO `orders_new` (`orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`, `description`, `token`) SELECT `orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`,`description`,'' FROM orders")
                // The drops follow the copies and come before the renames, for the same reasons as
                // in the two earlier migrations.
                database.execSQL("DROP TABLE profile")
                database.execSQL("DROP TABLE services")
                database.execSQL("DROP TABLE channels")
                database.execSQL("DROP TABLE orders")
                // Rename the temporary tables to the original ones
                database.execSQL("ALTER TABLE profile_new RENAME TO profile")
                database.execSQL("ALTER TABLE services_new RENAME TO services")
                database.execSQL("ALTER TABLE channels_new RENAME TO channels")
                database.execSQL("ALTER TABLE orders_new RENAME TO orders")
            }
        }
        /**
         * Moves no rows and rebuilds nothing: every statement uses IF NOT EXISTS, so a table
         * already present from version 9 keeps both its layout and its data. The only table that
         * can be new on a normal upgrade from 9 is notifications.
         */
        private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create new tables
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                // This creates a table named `channel` when it is absent; the `channels` table
                // left by the earlier migrations is not touched here.
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                // notificationId has no AUTOINCREMENT, so rows carry whatever id the caller
                // inserts; dateTime is an INTEGER, unlike the TEXT date columns in the other
                // tables.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))")

            }
        }
    }
}
