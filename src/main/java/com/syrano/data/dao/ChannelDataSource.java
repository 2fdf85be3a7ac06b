/*
 * Maps each cursor row of the channels query into a QChannels object; LimitOffsetDataSource runs
 * the count and LIMIT/OFFSET page queries and calls convertRows once per page.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import com.syrano.data.model.QChannels;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
class ChannelDataSource extends androidx.room.paging.LimitOffsetDataSource<QChannels> {
    ChannelDataSource(androidx.paging.DataSource.Factory<Integer, QChannels> factory, androidx.room.RoomDatabase db,
                      androidx.room.RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        // tableNames lists the tables whose changes make this source invalid.
        super(db, query, inTransaction, tableNames);
    }

    @Override
    protected List<QChannels> convertRows(Cursor cursor) {
        // Columns are found by name once per page, so the order SELECT * returns them in does not
        // matter; a missing column throws IllegalArgumentException.
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
        final int _cursorIndexOfIsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
        // Sized to the number of rows in this page's cursor.
        final List<QChannels> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final QChannels _item;
            final String _tmpId;
            _tmpId = cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            final String _tmpCreatedDate;
            _tmpCreatedDate = cursor.getString(_cursorIndexOfCreatedDate);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfIsEnabled);
            // Any nonzero integer reads as true: 1 gives true, 0 gives false.
            _tmpIsEnabled = _tmp != 0;
            // Arguments follow the QChannels constructor order; the four String fields can be
            // swapped by mistake without a compile error.
            _item = new QChannels(_tmpId, _tmpName, _tmpDescription, _tmpCreatedDate, _tmpIsEnabled);
            _result.add(_item);
        }
        return _result;
    }
}
