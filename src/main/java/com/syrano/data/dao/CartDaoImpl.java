/*
 * Reads and writes rows of the cart table as Cart objects. The constructor builds an insert, a
 * delete and an update adapter, plus a reusable delete-all statement, all on the same database.
 * The suspend-style methods pass a Callable to CoroutinesRoom, which runs it off the caller's
 * thread and resumes the continuation with its result. Each write opens its own transaction, which
 * is committed only if the statement returns normally. The two paging factories prepare their
 * query once and hand it to CartSumQuery or CartAllQuery, which read pages and rebuild values
 * through this class's converter.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.DataSource.Factory;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrano.data.model.Cart;
import com.syrano.data.shared.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDaoImpl implements CartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Cart> __insertionAdapterOfCart;

  private final EntityDeletionOrUpdateAdapter<Cart> __deletionAdapterOfCart;

  private final EntityDeletionOrUpdateAdapter<Cart> __updateAdapterOfCart;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarts;

  // Shared with CartAllQuery through its owner field, so image lists are joined and split by one
  // converter.
  final StringListConverter converter = new StringListConverter();

  public CartDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: if the new row conflicts with a unique constraint, such as an
        // existing row with the same key, the old row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `cart` (`productId`,`ProductName`,`measurement`,`unit`,`priceUnit`,`image`,`quantity`,`actual_price`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getMeasurement() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeasurement());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUnit());
        }
        if (value.getPriceUnit() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPriceUnit());
        }
        // Images are stored in one text column as the single string produced by the converter's
        // join.
        stmt.bindString(6, converter.join(value.getImages()));
        if (value.getQuantity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuantity());
        }
        if (value.getActual_price() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActual_price());
        }
      }
    };
    this.__deletionAdapterOfCart = new EntityDeletionOrUpdateAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // Deletes by productId alone, so the passed Cart's other fields are ignored. A Cart whose
        // id matches no row deletes nothing, without an error.
        return "DELETE FROM `cart` WHERE `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
      }
    };
    this.__updateAdapterOfCart = new EntityDeletionOrUpdateAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint conflict aborts the statement and throws, so the
        // surrounding transaction in updateCart is not committed.
        return "UPDATE OR ABORT `cart` SET `productId` = ?,`ProductName` = ?,`measurement` = ?,`unit` = ?,`priceUnit` = ?,`image` = ?,`quantity` = ?,`actual_price` = ? WHERE `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getMeasurement() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeasurement());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUnit());
        }
        if (value.getPriceUnit() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPriceUnit());
        }
        stmt.bindString(6, converter.join(value.getImages()));
        if (value.getQuantity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuantity());
        }
        if (value.getActual_price() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActual_price());
        }
        // The ninth parameter is the WHERE key and reuses the productId bound in SET, so the row
        // is found by its current id and that id is unchanged. Example: a Cart with id p1 and
        // quantity 3 rewrites every column of row p1, with quantity set to 3.
        if (value.getProductId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductId());
        }
      }
    };
    // Built but never kept
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cart SET quantity = ? WHERE productId = ?";
        return _query;
      }
    };
    // Compiled on first use and reused. deleteAllCarts acquires it and must release it afterwards,
    // or later calls cannot reuse the statement.
    this.__preparedStmtOfDeleteAllCarts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cart";
        return _query;
      }
    };
  }

  // Passing true makes CoroutinesRoom run the block on its transaction executor. The explicit
  // begin and end still wrap the insert, so an exception skips setTransactionSuccessful and
  // endTransaction rolls the insert back.
  public Object insertCart(final Cart cart, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCart.insert(cart);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handle returns the number of rows deleted, which is dropped here, so the caller cannot tell
  // whether the row existed.
  public Object deleteCart(final Cart cart, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCart.handle(cart);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same transaction pattern as insertCart. If no row has this productId, nothing changes and the
  // call still completes normally.
  public Object updateCart(final Cart cart, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCart.handle(cart);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  public Object deleteAllCarts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCarts.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads the whole table in one pass, without paging; false means no transaction is opened for
  // this read.
  public Object getAllCarts(Continuation<? super List<Cart>> continuation) {
    final String _sql = "SELECT * FROM cart";
    // Taken from Room's query pool with zero bind arguments. The finally block below releases it
    // back to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Cart>>() {
      @Override
      public List<Cart> call() throws Exception {
        // false skips copying the cursor into memory; null means the query has no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
          final int _cursorIndexOfMeasurement = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "measurement");
          final int _cursorIndexOfUnit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfPriceUnit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "priceUnit");
          final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfQuantity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfActualPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "actual_price");
          // Same row mapping as CartAllQuery.convertRows, so a change to the cart columns has to
          // be made in both places.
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
            _tmp = _cursor.getString(_cursorIndexOfImages);
            _tmpImages = converter.split(_tmp);
            final String _tmpQuantity;
            _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
            final String _tmpActual;
            _tmpActual = _cursor.getString(_cursorIndexOfActualPrice);
            _item = new Cart(_tmpProductId,_tmpProductName,_tmpMeasurement,_tmpUnit,_tmpPriceUnit,_tmpImages,_tmpQuantity,_tmpActual);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a factory, not a value. The statement is acquired once here and shared by every
  // CartSumQuery the factory creates. Each of those sources watches the cart table, so any change
  // there invalidates the current source.
  public Factory<Integer, Integer> getCartQuantitySum() {
    final String _sql = "SELECT sum(quantity) FROM cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Integer>() {
      @Override
      public DataSource<Integer, Integer> create() {
        return new CartSumQuery(__db, _statement, false, "cart");
      }
    };
  }

  // Same pattern as getCartQuantitySum. CartDaoImpl.this is passed so each CartAllQuery can reach
  // this DAO's converter.
  public Factory<Integer, Cart> getCartsPaged() {
    final String _sql = "SELECT * FROM cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Cart>() {
      @Override
      public DataSource<Integer, Cart> create() {
        return new CartAllQuery(CartDaoImpl.this, __db, _statement, false, "cart");
      }
    };
  }
}
