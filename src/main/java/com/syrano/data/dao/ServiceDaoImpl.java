/*
 * Stores and reads rows of the services table through Room. Each write is a suspending call that
 * CoroutinesRoom.execute runs on Room's transaction executor, so the Kotlin caller suspends rather
 * than blocks. Inserts bind each Service into a single reused INSERT OR REPLACE, and
 * deleteAllServices lends out one compiled DELETE. getServiceIds reads the key column into a list.
 * getServicesPaged returns a factory whose ServiceDataSource instances page the table with larger
 * serviceId values first.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the services table. Each write runs between beginTransaction() and
 * endTransaction(), and endTransaction() sits in a finally block so it runs even when the write
 * throws.
 */
public final class ServiceDaoImpl implements ServiceDao {
  private final androidx.room.RoomDatabase database;

  /**
   * Binds each Service, field by field, into the insert statement it compiles once.
   */
  private final androidx.room.EntityInsertionAdapter<Service> insertionAdapterOfService;

  /**
   * Borrowed and returned around each delete, so the compiled DELETE is shared across calls.
   */
  private final androidx.room.SharedSQLiteStatement deleteAllStatement;

  public ServiceDaoImpl(final androidx.room.RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfService = new androidx.room.EntityInsertionAdapter<Service>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a service whose serviceId already exists overwrites the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `services` (`serviceId`,`name`,`number`,`address`,`details`,`status`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
          Service value) {
        // Placeholders are 1-based and follow the column list in createQuery(). Each null field
        // binds SQL NULL rather than passing null to bindString.
        if (value.getServiceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getServiceId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNumber());
        }
        if (value.getAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAddress());
        }
        if (value.getDetails() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDetails());
        }
        if (value.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getStatus());
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<Service>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `services` WHERE `serviceId` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
          Service value) {
        if (value.getServiceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getServiceId());
        }
      }
    };
    this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM services";
        return _query;
      }
    };
  }

  /**
   * Room implements the Kotlin suspend insertService this way, and the Continuation resumes the
   * caller with Unit once the block commits.
   */
  public Object insertService(final Service service, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfService.insert(service);
          // Reached only if the insert didn't throw, so a failed insert is rolled back when
          // endTransaction runs.
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The whole list goes through one adapter call between a single beginTransaction() and
   * endTransaction() pair, not one pair per service.
   */
  public Object insertServices(final List<Service> services, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        database.beginTransaction();
        try {
          // An empty list inserts nothing. Within one list, a later service with the same
          // serviceId replaces the earlier one, so two entries with id 1 and names x then y leave
          // a single row named y.
          insertionAdapterOfService.insert(services);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  public Object deleteAllServices(final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // The statement is taken from acquire() before beginTransaction() and is handed back to
        // release(_stmt) in the finally block, after endTransaction(), whether or not the delete
        // succeeded.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // Deletes every row. The count it returns isn't passed on, so callers learn only that
          // the call finished.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * A new statement is built on every call. The query selects only serviceId, so index 0 is that
   * column.
   */
  public Object getServiceIds(final kotlin.coroutines.Continuation<? super List<String>> continuation) {
    final String _sql = "SELECT serviceId FROM services";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag reads without a transaction. With no ORDER BY, the ids come in whatever order
    // SQLite returns them.
    return androidx.room.CoroutinesRoom.execute(database, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // getCount sets the starting capacity so the list doesn't need to grow while rows are
          // added.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // getString gives null for an SQL NULL, so a row without a serviceId adds null to the
            // list.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and _statement.release() is called even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Each call to create() builds a new ServiceDataSource over the same statement, tied to the
   * services table.
   */
  public androidx.paging.DataSource.Factory<Integer, Service> getServicesPaged(
      ) {
    // DESC puts rows with larger serviceId values first in every page.
    final String _sql = "SELECT * FROM services order by serviceId DESC";
    // The statement is acquired once, here, and shared by every data source the factory creates.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.paging.DataSource.Factory<Integer, Service>() {
      @Override
      public androidx.paging.DataSource<Integer, Service> create() {
        // The false flag runs page queries without a transaction, and "services" names the table
        // whose changes the source watches.
        return new ServiceDataSource(ServiceDaoImpl.this, database, _statement, false, "services");
      }
    };
  }
}
