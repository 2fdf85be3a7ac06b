/*
 * Holds one process-wide Room database for stores and carts, built lazily from the application
 * context on first request.
 */
package com.syrano.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.syrano.data.dao.CartDao
import com.syrano.data.dao.StoreDao

abstract class EkartDatabase : RoomDatabase() {
    abstract fun storeDao(): StoreDao
    abstract fun cartDao(): CartDao

    companion object {
        @Volatile
        private var instance: EkartDatabase? = null

        /**
         * Creates or returns the pre-existing ekart Database instance.
         */
        fun getInstance(context: Context): EkartDatabase {
            // The Volatile field makes a finished instance visible to other threads, and the lock
            // lets only the first caller build it.
            if (instance == null)
                synchronized(this) {
                    // Another thread may have built it meanwhile.
                    if (instance == null)
                        // fallbackToDestructiveMigration lets Room drop and recreate the tables,
                        // losing their rows, when the schema version changes with no migration.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            EkartDatabase::class.java, "ekart_db.db"
                        ).fallbackToDestructiveMigration().build()
                }
            return instance!!
        }
    }
}
