/*
 * Reads the single sum(quantity) value of the cart table as a paged list of Integer, for
 * CartDaoImpl.getCartQuantitySum.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.List;

class CartSumQuery extends androidx.room.paging.LimitOffsetDataSource<Integer> {
    CartSumQuery(final RoomDatabase db, final RoomSQLiteQuery statement, final boolean inTransaction, final String... tables) {
        super(db, statement, inTransaction, tables);
    }

    @Override
    protected List<Integer> convertRows(Cursor _cursor) {
        final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Integer _item;
            // SQL sum over no rows gives NULL, so an empty cart yields a list holding null rather
            // than 0. Quantities 2 and 3 yield [5].
            if (_cursor.isNull(0)) {
                _item = null;
            } else {
                _item = _cursor.getInt(0);
            }
            _result.add(_item);
        }
        return _result;
    }
}
