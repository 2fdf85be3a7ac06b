/*
 * Room-style DAO for the channels table: it batch-inserts QChannels rows, empties the table, swaps
 * the table's contents in one transaction and hands out paged reads. Write statements are built
 * once in the constructor and bound per row inside explicit transactions. replaceAll chains
 * deleteAll and insertAll inside a suspending transaction. pagingChannels returns a factory whose
 * ChannelDataSource instances turn rows back into QChannels.
 */
package com.syrano.data.dao;

import com.syrano.data.model.QChannels;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChannelDaoImpl implements ChannelsDao {
    /**
     * Database that supplies the transactions and statements every method here runs on.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Reusable INSERT OR REPLACE statement: a new row that breaks a uniqueness constraint replaces
     * the stored row instead of aborting the batch.
     */
    private final androidx.room.EntityInsertionAdapter<QChannels> __insertionAdapterOfQChannels;

    /**
     * Compiled once and shared, so each use must acquire it and release it again, as deleteAll
     * does in its finally block.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChannelDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQChannels = new androidx.room.EntityInsertionAdapter<QChannels>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `channels` (`_id`,`name`,`description`,`createdDate`,`isEnabled`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, QChannels value) {
                // Placeholders 1 to 5 follow the column list in the query; a null field is written
                // with bindNull instead of being passed to bindString.
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.get_id());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCreatedDate());
                }
                final int _tmp;
                // Stored as an integer, 1 for true and 0 for false; ChannelDataSource reads any
                // nonzero value back as true.
                _tmp = value.isEnabled() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<QChannels>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `channels` SET `_id` = ?,`name` = ?,`description` = ?,`createdDate` = ?,`isEnabled` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, QChannels value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.get_id());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCreatedDate());
                }
                final int _tmp;
                _tmp = value.isEnabled() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                // The sixth placeholder is the WHERE key; it takes the same _id as placeholder 1,
                // so the row is matched by its current key.
                if (value.get_id() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.get_id());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channels";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room check that throws IllegalStateException when this blocking call comes from a
        // coroutine whose suspending transaction this thread does not hold.
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // Without setTransactionSuccessful, endTransaction rolls back, so an exception from the
        // delete leaves the table unchanged.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release sits in finally so the shared statement is handed back even when the delete
            // throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Runs through the continuation and returns Object, so the result may be a suspension
     * marker rather than a finished value. A duplicate `_id` in the list follows the OR REPLACE
     * rule above.
     */
    @Override
    public Object insertAll(final List<com.syrano.data.model.QChannels> channels, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The true flag marks this as a transaction for CoroutinesRoom.execute, which runs the
        // Callable on Room's transaction executor and resumes the continuation when it returns.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
                    @Override
                    public kotlin.Unit call() throws Exception {
                        // One transaction spans the whole list: if any row fails, endTransaction
                        // rolls back every row already inserted. An empty list commits with no
                        // change.
                        __db.beginTransaction();
                        try {
                            __insertionAdapterOfQChannels.insert(channels);
                            __db.setTransactionSuccessful();
                            return kotlin.Unit.INSTANCE;
                        } finally {
                            __db.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public androidx.paging.DataSource.Factory<Integer, com.syrano.data.model.QChannels> pagingChannels() {
        final String _sql = "SELECT * FROM channels";
        // Zero bind arguments. The same query object is reused by every ChannelDataSource this
        // factory creates.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return new androidx.paging.DataSource.Factory<Integer, QChannels>() {
                    @Override
                    public androidx.paging.DataSource<Integer, QChannels> create() {
                        // A new source is built on each create call, and the paging library asks
                        // for one after changes to the "channels" table invalidate the previous
                        // source; with inTransaction false, the count and page reads are not
                        // wrapped in a transaction.
                        return new ChannelDataSource(this, __db, _statement, false, "channels");
                    }
                };
    }

    @Override
    public Object replaceAll(final List<com.syrano.data.model.QChannels> channels, final boolean clearFirst, final boolean clearStale, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // withTransaction opens one suspending transaction around the block, so the clear and the
        // insert commit together or roll back together.
        return androidx.room.RoomDatabaseKt.withTransaction(__db, new kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>() {
                @Override
                public Object invoke(kotlin.coroutines.Continuation<? super kotlin.Unit> transactionContinuation) {
                    // Optionally clears the table, then inserts, all in one transaction
                    if (clearFirst) {
                        // The clear must run before insertAll, or the new rows would be deleted
                        // too; with clearFirst true, 10 stored rows plus a list of 3 channels with
                        // distinct ids leave just those 3.
                        ChannelDaoImpl.this.deleteAll();
                    }
                    // Its own begin and end nest inside this transaction, so nothing it writes is
                    // committed before the block finishes.
                    Object result = ChannelDaoImpl.this.insertAll(channels, transactionContinuation);
                    // Only COROUTINE_SUSPENDED passes through unchanged, which lets the caller
                    // wait for a suspended insert. Any finished result is reported as kotlin.Unit.INSTANCE.
                    return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? kotlin.Unit.INSTANCE : result;
                }
            }, continuation);
    }
}
