/*
 * Writes store rows and reads them back joined with the cart table. The constructor prepares an
 * insert adapter and a reusable delete-all statement, and insertAll and deleteAll run through
 * CoroutinesRoom inside explicit transactions. Each of the three read methods prepares one
 * statement that left-joins store to cart, so every Store read back shows whether the product is
 * in the cart and in what quantity. Each returns a factory whose sources page that statement and
 * decode rows with this class's converter.
 */
package com.syrano.data.dao;

import androidx.paging.DataSource;
import androidx.paging.DataSource.Factory;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrano.data.model.Store;
import com.syrano.data.shared.StringListConverter;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoreDaoImpl implements StoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Store> __insertionAdapterOfStore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Read by StoreAllQuery, StoreByNameQuery and StoreByCategoryQuery through their owner field, so
  // image lists are split by the converter that joined them.
  final StringListConverter converter = new StringListConverter();

  public StoreDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStore = new EntityInsertionAdapter<Store>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets insertAll refresh rows: a row that conflicts with an existing key
        // replaces it instead of failing the batch.
        return "INSERT OR REPLACE INTO `store` (`productId`,`userId`,`name`,`image`,`price`,`measurement`,`unit`,`IsOutOfStock`,`status`,`isInCart`,`quantity`,`description`,`categoryId`,`exclusive_price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Store value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindString(4, converter.join(value.getImages()));
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice());
        }
        if (value.getMeasurement() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeasurement());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
        stmt.bindLong(8, value.getIsOutOfStock());
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        // The isInCart value is written to the store table here, but all three reads in this class
        // take isInCart from the cart join instead.
        if (value.isInCart() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.isInCart());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuantity());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCategoryId());
        }
        if (value.getExclusive_price() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExclusive_price());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from store";
        return _query;
      }
    };
  }

  // The whole list is inserted in one transaction. If any row throws, the transaction is not
  // marked successful and none of the list is kept; an empty list commits nothing.
  public Object insertAll(final List<Store> stores, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStore.insert(stores);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // A left join returns a store row once per matching cart row, and with cart columns set to null
  // when there is none. The factory shares one prepared statement across every source it creates,
  // and each source watches both store and cart.
  public Factory<Integer, Store> getAllStores() {
    final String _sql = "SELECT store.productId as productId, store.userId as userId, store.name as name, store.image as image, store.price as price, store.measurement as measurement, store.unit as unit, store.IsOutOfStock as IsOutOfStock, store.status as status, store.exclusive_price as exclusive_price" + 
            " , cart.productId as isInCart, cart.quantity as quantity, store.description as description, store.categoryId as categoryId FROM store LEFT JOIN cart on store.productId = cart.productId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Store>() {
      @Override
      public DataSource<Integer, Store> create() {
        return new StoreAllQuery(StoreDaoImpl.this, __db, _statement, false, "store", "cart");
      }
    };
  }

  public Factory<Integer, Store> getStoresByName(final String name) {
    final String _sql = "SELECT store.productId as productId, store.userId as userId, store.name as name, store.image as image, store.price as price, store.measurement as measurement, store.unit as unit, store.IsOutOfStock as IsOutOfStock, store.status as status, store.exclusive_price as exclusive_price, cart.productId as isInCart" + 
            ", cart.quantity as quantity, store.description as description, store.categoryId as categoryId FROM store LEFT JOIN cart on store.productId = cart.productId WHERE name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The name is bound as given to LIKE, so callers must add any wildcards. For example, "%rice%"
    // matches any name containing rice, while "rice" matches only that whole name. SQLite's LIKE
    // ignores ASCII case in both cases.
    _statement.bindString(_argIndex, name);
    return new DataSource.Factory<Integer, Store>() {
      @Override
      public DataSource<Integer, Store> create() {
        return new StoreByNameQuery(StoreDaoImpl.this, __db, _statement, false, "store", "cart");
      }
    };
  }

  public Factory<Integer, Store> getStoresByCategory(final String category) {
    final String _sql = "SELECT store.productId as productId, store.userId as userId, store.name as name, store.image as image, store.price as price, store.measurement as measurement, store.unit as unit, store.IsOutOfStock as IsOutOfStock, store.status as status, store.exclusive_price as exclusive_price, cart.productId as isInCart" + 
            ", cart.quantity as quantity, store.description as description, store.categoryId as categoryId FROM store LEFT JOIN cart on store.productId = cart.productId WHERE categoryId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once when the factory is built. categoryId= is an exact match, and every source from
    // this factory pages the same category.
    _statement.bindString(_argIndex, category);
    return new DataSource.Factory<Integer, Store>() {
      @Override
      public DataSource<Integer, Store> create() {
        return new StoreByCategoryQuery(StoreDaoImpl.this, __db, _statement, false, "store", "cart");
      }
    };
  }
}
