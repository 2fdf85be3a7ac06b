/*
 * Room-style DAO for the notifications table: it writes single Notification rows inside a
 * transaction and serves them as pages sorted newest first by dateTime. The insertion adapter is
 * compiled once in the constructor and bound per row. pagingNotifications returns a factory whose
 * NotificationDataSource instances convert rows back into Notification objects.
 */
package com.syrano.data.dao;

import com.syrano.data.model.Notification;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class NotificationDaoImpl implements NotificationDao {
    private final androidx.room.RoomDatabase __db;

    /**
     * INSERT OR REPLACE: a row that breaks a uniqueness constraint overwrites the stored row.
     */
    private final androidx.room.EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

    public NotificationDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotification = new androidx.room.EntityInsertionAdapter<Notification>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notifications` (`notificationId`,`title`,`message`,`type`,`dateTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Notification value) {
                // notificationId and dateTime are bound with bindLong with no null check; the
                // three text fields bind NULL when absent.
                stmt.bindLong(1, value.getNotificationId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessage());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                stmt.bindLong(5, value.getDateTime());
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<Notification>(__db) {
            @Override
            public String createQuery() {
                // Deletes by key; only notificationId is bound.
                return "DELETE FROM `notifications` WHERE `notificationId` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Notification value) {
                stmt.bindLong(1, value.getNotificationId());
            }
        };
    }

    /**
     * Single-row write through the continuation. An existing notificationId is replaced, not
     * duplicated.
     */
    public Object insert(final Notification notification, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // With the true flag, the Callable runs on Room's transaction executor, and the
        // continuation resumes once it has returned.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
                    @Override
                    public kotlin.Unit call() throws Exception {
                        // If the insert throws, endTransaction runs without a success mark and the
                        // write is rolled back.
                        __db.beginTransaction();
                        try {
                            __insertionAdapterOfNotification.insert(notification);
                            __db.setTransactionSuccessful();
                            return kotlin.Unit.INSTANCE;
                        } finally {
                            __db.endTransaction();
                        }
                    }
                }, continuation);
    }

    public androidx.paging.DataSource.Factory<Integer, Notification> pagingNotifications() {
        // Largest dateTime first: stored values 100, 300 and 200 page out as 300, 200, 100.
        final String _sql = "SELECT * FROM notifications ORDER BY dateTime DESC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return new androidx.paging.DataSource.Factory<Integer, Notification>() {
                    @Override
                    public androidx.paging.DataSource<Integer, Notification> create() {
                        // Each create builds a new source over the shared query; "notifications"
                        // is the table whose changes invalidate it.
                        return new NotificationDataSource(this, __db, _statement, false, "notifications");
                    }
                };
    }
}
