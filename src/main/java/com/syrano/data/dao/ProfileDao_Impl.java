/*
 * Reads and writes the profile table through Room. Inserts go through an adapter that binds every
 * column in statement order, deleteAll reuses one compiled DELETE, and replaceProfile runs the
 * interface's default body inside withTransaction. observeProfile wraps a single-row query in
 * LiveData that Room's invalidation tracker re-runs after each write to profile. The suspending
 * methods take a Continuation because that is how Kotlin suspend functions look from Java.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrano.data.model.Profile;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-style implementation of ProfileDao over the `profile` table (columns as created in
 * AppDatabase_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  private final RoomDatabase __db;

  // Builds the insert statement once and binds each Profile into it.
  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  // A SharedSQLiteStatement compiles its SQL once and lends the statement out through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that breaks a uniqueness constraint overwrite the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `profile` (`_id`,`name`,`userName`,`mobile`,`country_code`,`photo_privacy`,`profile_pic`,`about`,`active`,`activeFlag`,`userVerified`,`register_time`,`location`,`profileVerified`,`contactPrivate`,`publicProfile`,`isPremium`,`showNearBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        // The String getters are bound without a null check, so each must return non-null here.
        stmt.bindString(1, value.get_id());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getUserName());
        stmt.bindString(4, value.getMobile());
        stmt.bindString(5, value.getCountry_code());
        stmt.bindString(6, value.getPhoto_privacy());
        stmt.bindString(7, value.getProfile_pic());
        stmt.bindString(8, value.getAbout());
        stmt.bindString(9, value.getActive());
        stmt.bindLong(10, value.getActiveFlag());
        // Booleans are stored as 1 or 0 and read back by comparing with 0. For example, true is
        // stored as 1, and 1 != 0 reads back as true.
        stmt.bindLong(11, value.getUserVerified() ? 1 : 0);
        stmt.bindString(12, value.getRegister_time());
        stmt.bindString(13, value.getLocation());
        stmt.bindLong(14, value.getProfileVerified() ? 1 : 0);
        stmt.bindLong(15, value.getContactPrivate() ? 1 : 0);
        stmt.bindLong(16, value.getPublicProfile() ? 1 : 0);
        stmt.bindLong(17, value.isPremium() ? 1 : 0);
        stmt.bindLong(18, value.getShowNearBy() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM profile";
      }
    };
  }

  @Override
  public void deleteAll() {
    // deleteAll blocks, so it is rejected when called from inside a suspending transaction's
    // coroutine context.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared holder only after the transaction ends, whether or
      // not the delete threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object insertAll(final Profile[] profile, final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the block on its transaction executor and suspend the caller
    // until it ends. An empty array commits nothing, and among duplicates the later profile wins
    // under OR REPLACE.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProfile.insert(profile);
          // Reached only if the insert didn't throw, so a failure part way rolls back every
          // profile in the array.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The body is ProfileDao.DefaultImpls.replaceProfile, run in one transaction with this DAO.
  @Override
  public Object replaceProfile(final Profile profile, final Continuation<? super Unit> continuation) {
    // Every DAO call the default body makes commits together, and all roll back if the body
    // throws.
    return RoomDatabaseKt.withTransaction(__db, new kotlin.jvm.functions.Function1() {
      @Override
      public Object invoke(Object _call) {
        return ProfileDao.DefaultImpls.replaceProfile(ProfileDao_Impl.this, profile, (Continuation) _call);
      }
    }, continuation);
  }

  // Emits the first row, or null while the table is empty, again after each change to profile.
  @Override
  public LiveData<Profile> observeProfile() {
    // The statement is acquired once and reused for each re-query. It is released only when
    // finalize runs on the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile", 0);
    // The false flag runs each query without a transaction. Room re-runs the callable on its query
    // executor while the LiveData has observers and profile changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"profile"}, false, new Callable<Profile>() {
      @Override
      public Profile call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read, so extra rows are ignored.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are found by name, so their order in the table doesn't matter, and a missing
          // column throws.
          return new Profile(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "_id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userName")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mobile")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country_code")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "photo_privacy")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "about")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "active")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "activeFlag")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userVerified")) != 0,
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "register_time")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "profileVerified")) != 0,
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "contactPrivate")) != 0,
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "publicProfile")) != 0,
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium")) != 0,
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "showNearBy")) != 0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
