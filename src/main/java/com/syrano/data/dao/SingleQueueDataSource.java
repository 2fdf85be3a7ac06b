/*
 * Adds no behaviour of its own: the constructor passes every argument unchanged to
 * QueueDataSource, so paging and row mapping are inherited.
 */
package com.syrano.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Pages QueueDaoImpl's single-queue query (one queue by id); rows map as in QueueDataSource.
 */
class SingleQueueDataSource extends QueueDataSource {
  SingleQueueDataSource(QueueDaoImpl dao, RoomDatabase db, RoomSQLiteQuery statement,
      boolean inTransaction, String... tables) {
    super(dao, db, statement, inTransaction, tables);
  }
}
