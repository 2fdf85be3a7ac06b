package com.syrano.data.dao;

import com.syrano.data.model.Notification;

import java.util.concurrent.Callable;

/**
 * Writes Notification rows to `notifications` and pages them newest first.
 */
@SuppressWarnings("unchecked")
public final class NotificationDaoImpl implements NotificationDao {
    private final androidx.room.l_2 __db;

    private final androidx.room.f_2<Notification> __insertionAdapterOfNotification;

    public NotificationDaoImpl(androidx.room.l_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotification = new androidx.room.f_2<Notification>(__db) {
            @Override
            public String b() {
                // OR REPLACE means a second notification with the same notificationId overwrites
                // the first row.
                return "INSERT OR REPLACE INTO `notifications` (`notificationId`,`title`,`message`,`type`,`dateTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(e.t.a.f_2 stmt, Notification value) {
                // The id and dateTime are always bound as numbers. Only title, message and type
                // may be NULL.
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
                // This is the column the paging query sorts on, so the value written here decides
                // list order.
                stmt.bindLong(5, value.getDateTime());
            }
        };
        new androidx.room.e_2<Notification>(__db) {
            @Override
            public String b() {
                return "DELETE FROM `notifications` WHERE `notificationId` = ?";
            }

            @Override
            public void d(e.t.a.f_2 stmt, Notification value) {
                stmt.bindLong(1, value.getNotificationId());
            }
        };
    }

    /**
     * Single-row write through the continuation p1. An existing notificationId is replaced, not
     * duplicated.
     */
    public Object insert(final Notification notification, k.y.d_2<? super k.t> p1) {
        return androidx.room.b.a(__db, true, new Callable<k.t>() {
                    @Override
                    public k.t call() throws Exception {
                        __db.c();
                        try {
                            __insertionAdapterOfNotification.f(notification);
                            __db.t();
                            return k.t.a;
                        } finally {
                            __db.g();
                        }
                    }
                }, p1);
    }

    public e.r.e_2.a<Integer, Notification> pagingNotifications() {
        // Newest dateTime comes first. Rows with equal dateTime have no defined order between
        // them.
        final String _sql = "SELECT * FROM notifications ORDER BY dateTime DESC";
        final androidx.room.t _statement = androidx.room.t.f(_sql, 0);
        return new e.r.e_2.a<Integer, Notification>() {
                    @Override
                    public e.r.e_2<Integer, Notification> a() {
                        return new NotificationDataSource(this, __db, _statement, false, "notifications");
                    }
                };
    }
}
