/*
 * Converts rows of the notifications query into Notification objects for paging;
 * LimitOffsetDataSource runs the page queries and hands each page's cursor to convertRows.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Notification;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
class NotificationDataSource extends androidx.room.paging.LimitOffsetDataSource<Notification> {
    NotificationDataSource(androidx.paging.DataSource.Factory<Integer, Notification> factory, androidx.room.RoomDatabase db,
                           androidx.room.RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        // The table names given here decide which changes invalidate this source.
        super(db, query, inTransaction, tableNames);
    }

    @Override
    protected List<Notification> convertRows(Cursor cursor) {
        // Looked up by name once per page, so column order in the result does not matter; an
        // absent column throws IllegalArgumentException.
        final int _cursorIndexOfNotificationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message");
        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dateTime");
        final List<Notification> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Notification _item;
            final int _tmpNotificationId;
            _tmpNotificationId = cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpTitle;
            // Text fields come back as null when the stored value is NULL.
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            final String _tmpMessage;
            _tmpMessage = cursor.getString(_cursorIndexOfMessage);
            final String _tmpType;
            _tmpType = cursor.getString(_cursorIndexOfType);
            final long _tmpDateTime;
            // dateTime is read as a long, matching the bindLong used when the row is written.
            _tmpDateTime = cursor.getLong(_cursorIndexOfDateTime);
            // Arguments follow the Notification constructor order; title, message and type are all
            // Strings, so swapping them still compiles.
            _item = new Notification(_tmpNotificationId, _tmpTitle, _tmpMessage, _tmpType, _tmpDateTime);
            _result.add(_item);
        }
        return _result;
    }
}
