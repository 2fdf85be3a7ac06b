package com.syrano.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the services table. Each write runs between c() and g(), and g() sits in a
 * finally block so it runs even when the write throws.
 */
public final class NotificationDaoImpl2 implements NotificationDao2 {
  private final androidx.room.l_2 database;

  private final androidx.room.f_2<Service> insertionAdapterOfService;

  private final androidx.room.w deleteAllStatement;

  public NotificationDaoImpl2(final androidx.room.l_2 __db) {
    this.database = __db;
    this.insertionAdapterOfService = new androidx.room.f_2<Service>(__db) {
      @Override
      public String b() {
        // OR REPLACE means a service whose serviceId already exists overwrites the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `services` (`serviceId`,`name`,`number`,`address`,`details`,`status`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void d(e.t.a.f_2 statement,
          Service value) {
        // Placeholders are 1-based and follow the column list in b(). Each null field binds SQL
        // NULL rather than passing null to bindString.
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
    new androidx.room.e_2<Service>(__db) {
      @Override
      public String b() {
        return "DELETE FROM `services` WHERE `serviceId` = ?";
      }

      @Override
      public void d(e.t.a.f_2 statement,
          Service value) {
        if (value.getServiceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getServiceId());
        }
      }
    };
    this.deleteAllStatement = new androidx.room.w(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM services";
        return _query;
      }
    };
  }

  public Object insertService(final Service service, final k.y.d_2<? super k.t> p1) {
    return androidx.room.b.a(database, true, new Callable<k.t>() {
      @Override
      public k.t call() throws Exception {
        database.c();
        try {
          insertionAdapterOfService.f(service);
          database.t();
          return k.t.a;
        } finally {
          database.g();
        }
      }
    }, p1);
  }

  /**
   * The whole list goes through one adapter call between a single c() and g() pair, not one pair
   * per service.
   */
  public Object insertServices(final List<Service> services, final k.y.d_2<? super k.t> p1) {
    return androidx.room.b.a(database, true, new Callable<k.t>() {
      @Override
      public k.t call() throws Exception {
        database.c();
        try {
          insertionAdapterOfService.e(services);
          database.t();
          return k.t.a;
        } finally {
          database.g();
        }
      }
    }, p1);
  }

  public Object deleteAllServices(final k.y.d_2<? super k.t> p1) {
    return androidx.room.b.a(database, true, new Callable<k.t>() {
      @Override
      public k.t call() throws Exception {
        // The statement is taken from a() before c() and is handed back to c(_stmt) in the finally
        // block, after g(), whether or not the delete succeeded.
        final e.t.a.f_2 _stmt = deleteAllStatement.a();
        database.c();
        try {
          _stmt.executeUpdateDelete();
          database.t();
          return k.t.a;
        } finally {
          database.g();
          deleteAllStatement.c(_stmt);
        }
      }
    }, p1);
  }

  /**
   * A new statement is built on every call. The query selects only serviceId, so index 0 is that
   * column.
   */
  public Object getServiceIds(final k.y.d_2<? super List<String>> p1) {
    final String _sql = "SELECT serviceId FROM services";
    final androidx.room.t _statement = androidx.room.t.f(_sql, 0);
    return androidx.room.b.a(database, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = androidx.room.B.b.b(database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and _statement.i() is called even when reading a row throws.
          _cursor.close();
          _statement.i();
        }
      }
    }, p1);
  }

  /**
   * Each call to a() builds a new ServiceDataSource over the same statement, tied to the services
   * table.
   */
  public e.r.e_2.a<Integer, Service> getServicesPaged(
      ) {
    final String _sql = "SELECT * FROM services order by serviceId DESC";
    final androidx.room.t _statement = androidx.room.t.f(_sql, 0);
    return new e.r.e_2.a<Integer, Service>() {
      @Override
      public e.r.e_2<Integer, Service> a() {
        return new ServiceDataSource(NotificationDaoImpl2.this, database, _statement, false, "services");
      }
    };
  }
}
