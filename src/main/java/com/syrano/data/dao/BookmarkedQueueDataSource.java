/*
 * Adds no behaviour to QueueDataSource. Every argument is forwarded unchanged, so the statement
 * passed in alone decides which rows are paged.
 */
package com.syrano.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Pages the rows of QueueDaoImpl's bookmarked-queues query; rows map as in QueueDataSource.
 */
class BookmarkedQueueDataSource extends QueueDataSource {
  BookmarkedQueueDataSource(QueueDaoImpl dao, RoomDatabase db, RoomSQLiteQuery statement,
      boolean inTransaction, String... tables) {
    super(dao, db, statement, inTransaction, tables);
  }
}
