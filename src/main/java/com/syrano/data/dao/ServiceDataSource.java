/*
 * Pages Service rows for Room's paging library, mapping each row of a LimitOffsetDataSource page
 * onto a Service by copying six text columns in order.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.syrano.data.model.Service;

import java.util.ArrayList;
import java.util.List;

class ServiceDataSource extends androidx.room.paging.LimitOffsetDataSource<Service> {
  ServiceDataSource(ServiceDaoImpl owner, androidx.room.RoomDatabase db,
      androidx.room.RoomSQLiteQuery statement, boolean __applicationLevel, String... tables) {
    // __applicationLevel fills the superclass's inTransaction slot. tables names what the
    // superclass watches in order to invalidate this source.
    super(db, statement, __applicationLevel, tables);
  }

  @Override
  protected List<com.syrano.data.model.Service> convertRows(final Cursor cursor) {
    // Indexes are looked up once per page and throw if the query omits any of these columns.
    final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(cursor, "serviceId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "number");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(cursor, "details");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final List<com.syrano.data.model.Service> _result = new ArrayList<com.syrano.data.model.Service>(cursor.getCount());
    // Each row becomes one Service, and an empty page returns an empty list.
    while(cursor.moveToNext()) {
      final com.syrano.data.model.Service _item;
      final String _tmpServiceId;
      _tmpServiceId = cursor.getString(_cursorIndexOfServiceId);
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      final String _tmpNumber;
      _tmpNumber = cursor.getString(_cursorIndexOfNumber);
      final String _tmpAddress;
      _tmpAddress = cursor.getString(_cursorIndexOfAddress);
      final String _tmpDetails;
      _tmpDetails = cursor.getString(_cursorIndexOfDetails);
      final String _tmpStatus;
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
      // The six values are positional Strings, so their order must match the Service constructor
      // or fields would be silently swapped.
      _item = new com.syrano.data.model.Service(_tmpServiceId,_tmpName,_tmpNumber,_tmpAddress,_tmpDetails,_tmpStatus);
      _result.add(_item);
    }
    return _result;
  }
}
