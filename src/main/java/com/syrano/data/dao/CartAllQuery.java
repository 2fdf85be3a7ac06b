/*
 * Turns each page of cart rows into Cart objects for paged display. CartDaoImpl.getCartsPaged
 * creates this source with a shared query over the cart table. The limit/offset base class runs
 * that query one page at a time and hands each page's cursor to convertRows. convertRows uses the
 * owning DAO's converter to rebuild the image list from its stored string.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.syrano.data.model.Cart;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with LIMIT/OFFSET on the wrapped query. The table names passed to the constructor are the
 * tables whose changes invalidate this source.
 */
class CartAllQuery extends androidx.room.paging.LimitOffsetDataSource<Cart> {
    /**
     * Owning DAO, kept only to reach its converter, so stored image strings are split by the same
     * converter CartDaoImpl uses to join them on write.
     */
    final CartDaoImpl owner;

    CartAllQuery(final CartDaoImpl owner, final RoomDatabase db, final RoomSQLiteQuery statement, final boolean inTransaction, final String... tables) {
        super(db, statement, inTransaction, tables);
        this.owner = owner;
    }

    @Override
    protected List<Cart> convertRows(Cursor _cursor) {
        // Column indexes are looked up by name once per page, not once per row.
        // getColumnIndexOrThrow throws if the query stops returning a column with that exact name,
        // such as ProductName.
        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
        final int _cursorIndexOfProductName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
        final int _cursorIndexOfMeasurement = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "measurement");
        final int _cursorIndexOfUnit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
        final int _cursorIndexOfPriceUnit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
        final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfQuantity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
        final int _cursorIndexOfActualPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "actual_price");

        // Sized to the page's row count so the list never regrows; an empty page gives an empty
        // list.
        final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Cart _item;
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpMeasurement;
            _tmpMeasurement = _cursor.getString(_cursorIndexOfMeasurement);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpPriceUnit;
            _tmpPriceUnit = _cursor.getString(_cursorIndexOfPriceUnit);
            final List<String> _tmpImages;
            final String _tmp;
            // The image column holds the whole list as one string; split turns it back into a
            // list.
            _tmp = _cursor.getString(_cursorIndexOfImages);
            _tmpImages = owner.converter.split(_tmp);
            final String _tmpQuantity;
            _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
            final String _tmpActual;
            _tmpActual = _cursor.getString(_cursorIndexOfActualPrice);
            // Argument order is id, name, measurement, unit, price unit, images, quantity, actual
            // price. A change to Cart's parameter list must be matched here.
            _item = new Cart(_tmpProductId, _tmpProductName, _tmpMeasurement, _tmpUnit, _tmpPriceUnit, _tmpImages, _tmpQuantity, _tmpActual);
            _result.add(_item);
        }
        return _result;
    }
}
