package com.syrano.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Notification objects from one page of `notifications` cursor rows.
 */
@SuppressWarnings("unchecked")
class NotificationDataSource extends androidx.room.A.a<Notification> {
    NotificationDataSource(e.r.e_2.a<Integer, Notification> factory, androidx.room.l_2 db,
                           androidx.room.t query, boolean inTransaction, String... tableNames) {
        super(db, query, inTransaction, tableNames);
    }

    @Override
    protected List<Notification> i(Cursor cursor) {
        // Indices are resolved once from the column names, so the loop is independent of the order
        // of SELECT *.
        final int _cursorIndexOfNotificationId = androidx.preference.m_2.q(cursor, "notificationId");
        final int _cursorIndexOfTitle = androidx.preference.m_2.q(cursor, "title");
        final int _cursorIndexOfMessage = androidx.preference.m_2.q(cursor, "message");
        final int _cursorIndexOfType = androidx.preference.m_2.q(cursor, "type");
        final int _cursorIndexOfDateTime = androidx.preference.m_2.q(cursor, "dateTime");
        final List<Notification> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Notification _item;
            final int _tmpNotificationId;
            // The value is read back as an int and passed to the constructor that way, so an id
            // round-trips only within the int range.
            _tmpNotificationId = cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpTitle;
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            final String _tmpMessage;
            _tmpMessage = cursor.getString(_cursorIndexOfMessage);
            final String _tmpType;
            _tmpType = cursor.getString(_cursorIndexOfType);
            final long _tmpDateTime;
            // dateTime is read as a long, the same type it was bound with on insert.
            _tmpDateTime = cursor.getLong(_cursorIndexOfDateTime);
            _item = new Notification(_tmpNotificationId, _tmpTitle, _tmpMessage, _tmpType, _tmpDateTime);
            _result.add(_item);
        }
        return _result;
    }
}
