/*
 * Turns each page of the store-to-cart join, filtered to one category, into Store objects.
 * StoreDaoImpl.getStoresByCategory binds the category once when it builds the factory and creates
 * this source with that statement. Every source from the same factory therefore pages the same
 * category. The limit/offset base class runs the query page by page and calls convertRows with
 * each cursor. The owning DAO's converter rebuilds each image list.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.syrano.data.model.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Created watching both store and cart, so a cart change invalidates these category pages too,
 * even though the filter is on store.
 */
class StoreByCategoryQuery extends androidx.room.paging.LimitOffsetDataSource<Store> {

    /**
     * Owning DAO, used only to reach its converter, so image strings decode the same way
     * StoreDaoImpl encodes them.
     */
    final StoreDaoImpl owner;

    StoreByCategoryQuery(final StoreDaoImpl owner, final RoomDatabase db, final RoomSQLiteQuery statement, final boolean inTransaction, final String... tables) {
        super(db, statement, inTransaction, tables);
        this.owner = owner;
    }

    @Override
    protected List<Store> convertRows(Cursor _cursor) {
        // Looked up once per page by the SELECT aliases. isInCart and quantity resolve to cart
        // columns, and every other index resolves to a store column.
        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
        final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price");
        final int _cursorIndexOfMeasurement = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "measurement");
        final int _cursorIndexOfUnit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
        final int _cursorIndexOfIsOutOfStock = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "IsOutOfStock");
        final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfExclusive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exclusive_price");
        final int _cursorIndexOfIsInCart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isInCart");
        final int _cursorIndexOfQuantity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        // Sized to the page's row count; a category with no products yields an empty list.
        final List<Store> _result = new ArrayList<Store>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Store _item;
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final List<String> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            _tmpImages = owner.converter.split(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpMeasurement;
            _tmpMeasurement = _cursor.getString(_cursorIndexOfMeasurement);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final int _tmpIsOutOfStock;
            // The only integer column; read with getInt to match the bindLong in StoreDaoImpl's
            // insert.
            _tmpIsOutOfStock = _cursor.getInt(_cursorIndexOfIsOutOfStock);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpExclusive;
            _tmpExclusive = _cursor.getString(_cursorIndexOfExclusive);
            final String _tmpIsInCart;
            // isInCart is cart.productId from the left join. It is null for products with no cart
            // row, and otherwise equal to the product's id, so a product p3 that is in the cart
            // reads as "p3".
            _tmpIsInCart = _cursor.getString(_cursorIndexOfIsInCart);
            final String _tmpQuantity;
            // Also taken from cart, so quantity is null whenever isInCart is null.
            _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            // Argument order differs from the read order above. Status is followed by isInCart,
            // quantity, description and categoryId, with the exclusive price passed last. This
            // call must follow any change to Store's parameters.
            _item = new Store(_tmpProductId,_tmpUserId,_tmpName,_tmpImages,_tmpPrice,_tmpMeasurement,_tmpUnit,_tmpIsOutOfStock,_tmpStatus,_tmpIsInCart,_tmpQuantity,_tmpDescription,_tmpCategoryId,_tmpExclusive);
            _result.add(_item);
        }
        return _result;
    }
}
