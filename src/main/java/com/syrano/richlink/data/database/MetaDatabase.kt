/*
 * Provides one shared Room database, stored in the file MetaData.db, that holds the MetaData table
 * and exposes it through metaDataDao. Callers get it through getDatabaseInstance, which builds it
 * on first use and returns that same instance afterwards.
 */
package com.syrano.richlink.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.syrano.richlink.dao.MetaDataDao
import com.syrano.richlink.data.model.MetaData

@Database(entities = arrayOf(MetaData::class), version = 1)
public abstract class MetaDatabase : RoomDatabase(){

    abstract fun metaDataDao(): MetaDataDao

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                println("No migrations found")
            }
        }

        // Singleton prevents multiple instances of database opening at the
        // same time.

        @Volatile
        private var INSTANCE: MetaDatabase? = null

        /**
         * Uses double-checked locking: the unlocked null test skips the lock once the database
         * exists, and the second test inside the lock stops two threads that both saw null from
         * each building one. The application context is used so the database keeps no reference to
         * an activity.
         */
        fun getDatabaseInstance(context: Context): MetaDatabase? {
            if (INSTANCE == null) {
                synchronized(MetaDatabase::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(context.applicationContext,
                            MetaDatabase::class.java, "MetaData.db")
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return INSTANCE
        }

    }

}
