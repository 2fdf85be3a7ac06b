/*
 * Stores and reads posts (Queue rows), their bookmarks and channel rows in a Room SQLite database,
 * and exposes them as blocking calls, suspend functions and paging factories. The constructor
 * builds every SQL statement and adapter once; the methods then acquire, bind, run and release
 * them, wrapping writes in a transaction. Rows are turned into Queue, Bookmark and QChannels
 * objects by hand, with the two converter fields turning list columns to and from text. A bookmark
 * is kept in two places, the bookmark table and the bookmarked column in queues, and the combined
 * operations run inside one withTransaction block. The paging factories pass this DAO to their
 * data sources so those can reuse the same converters.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Bookmark;
import com.syrano.data.model.QChannels;
import com.syrano.data.model.Queue;
import com.syrano.data.shared.AttachmentsConverter;
import com.syrano.data.shared.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QueueDaoImpl implements QueueDao {
  // The database that every adapter and shared statement is bound to; it also opens and ends the
  // transactions and runs the cursor queries below.
  private final RoomDatabase __db;

  // Writes a whole Queue with INSERT OR REPLACE; updateQueue is its only caller here, so that
  // method inserts a missing row and replaces an existing one.
  private final EntityInsertionAdapter<Queue> __insertionAdapterOfQueue;

  // Writes Bookmark rows; used by insertBookmark.
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  // Rewrites every column of an existing queues row matched by queue_id; used by saveQueue, so a
  // Queue whose id is not yet stored changes nothing.
  private final EntityDeletionOrUpdateAdapter<Queue> __updateAdapterOfQueue;

  // Each SharedSQLiteStatement holds one compiled statement that a method acquires, binds, runs
  // and then releases; Room hands the cached statement back out on later calls while it is not in
  // use.
  private final SharedSQLiteStatement __preparedStmtOfClearQueues;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarkByQueueId;

  private final SharedSQLiteStatement __preparedStmtOfClearBookmarks;

  private final SharedSQLiteStatement __preparedStmtOfClearBookmarkFlags;

  private final SharedSQLiteStatement __preparedStmtOfRemoveQueue;

  // Package-private rather than private so that QueueDataSource can reach it through its dao field
  // when it converts paged rows.
  final AttachmentsConverter __attachmentsConverter = new AttachmentsConverter();

  // Joins channelList and tags into one text value on write and splits that text back into a list
  // on read; the same instance serves this DAO and its data sources.
  final StringListConverter __stringListConverter = new StringListConverter();

  // Only builds objects: no SQL runs here, because each statement is compiled when it is first
  // acquired or used.
  public QueueDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueue = new EntityInsertionAdapter<Queue>(__db) {
      @Override
      public String createQuery() {
        // A row that collides on a unique key is replaced instead of being rejected. The 19
        // placeholders are filled by index in bind(), so the column list and the bind indices must
        // change together.
        return "INSERT OR REPLACE INTO `queues` (`queue_id`,`userId`,`post_desc`,`post_image`,`post_loc`,`bg_colour`,`attachments`,`post_time`,`fd_time`,`privacy`,`privacyId`,`last_updated`,`showPreview`,`createdDate`,`channelList`,`tags`,`updated_time`,`bookmarked`,`actionButton`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds placeholders 1 to 19 in the same order as the column list in createQuery; a
      // placeholder index that drifts from its column would write a value into the wrong column.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Queue entity) {
        // Each nullable String property is bound as SQL NULL when it is null, since bindString is
        // not given a null value anywhere in this method.
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.get_id());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getPost_desc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPost_desc());
        }
        if (entity.getPost_image() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPost_image());
        }
        if (entity.getPost_loc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPost_loc());
        }
        if (entity.getBg_colour() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBg_colour());
        }
        // The attachments list is stored as one JSON text column and bound with bindString without
        // a null branch, so toJson has to return a non-null string here.
        final String _tmp = __attachmentsConverter.toJson(entity.getAttachments());
        statement.bindString(7, _tmp);
        if (entity.getPost_time() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPost_time());
        }
        if (entity.getFd_time() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFd_time());
        }
        if (entity.getPrivacy() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPrivacy());
        }
        if (entity.getPrivacyId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPrivacyId());
        }
        if (entity.getLast_updated() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLast_updated());
        }
        if (entity.getShowPreview() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getShowPreview());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCreatedDate());
        }
        // Channel list and tags become one text column each through the shared converter; like
        // attachments, they are bound without a null branch.
        final String _tmp_1 = __stringListConverter.join(entity.getChannelList());
        statement.bindString(15, _tmp_1);
        final String _tmp_2 = __stringListConverter.join(entity.getTags());
        statement.bindString(16, _tmp_2);
        // updated_time is a primitive long, so it has no null case and is always bound as a
        // number.
        statement.bindLong(17, entity.getUpdated_time());
        // The non-null boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp_3 = entity.getBookmarked() ? 1 : 0;
        statement.bindLong(18, _tmp_3);
        // actionButton is a nullable Boolean with three states: null is bound as SQL NULL, true as
        // 1 and false as 0, so reading the row back can tell an unset value from false.
        final Integer _tmp_4;
        if (entity.getActionButton() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getActionButton() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_4);
        }
      }
    };
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so 0 means the Bookmark carries no id of its own; for
        // example id 0 writes NULL to the id column while id 5 writes 5 and, under OR REPLACE,
        // replaces any row already holding that key.
        return "INSERT OR REPLACE INTO `bookmark` (`id`,`queue_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Bookmark entity) {
        // The id is bound as a long even when it is 0; the nullif in the query, not this code,
        // handles that case.
        statement.bindLong(1, entity.getId());
        if (entity.getQueue_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getQueue_id());
        }
      }
    };
    // Deletion adapter for queues; it is built but never kept or used.
    new EntityDeletionOrUpdateAdapter<Queue>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `queues` WHERE `queue_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Queue entity) {
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.get_id());
        }
      }
    };
    this.__updateAdapterOfQueue = new EntityDeletionOrUpdateAdapter<Queue>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders: 19 for the SET list and a last one for the WHERE key. The key and
        // the first SET value both come from the entity's current id, so this statement cannot
        // move a row to a new queue_id.
        return "UPDATE OR ABORT `queues` SET `queue_id` = ?,`userId` = ?,`post_desc` = ?,`post_image` = ?,`post_loc` = ?,`bg_colour` = ?,`attachments` = ?,`post_time` = ?,`fd_time` = ?,`privacy` = ?,`privacyId` = ?,`last_updated` = ?,`showPreview` = ?,`createdDate` = ?,`channelList` = ?,`tags` = ?,`updated_time` = ?,`bookmarked` = ?,`actionButton` = ? WHERE `queue_id` = ?";
      }

      // Binds indices 1 to 19 exactly as the insertion adapter does, then the key at index 20; the
      // two bind methods must stay in step with their column lists.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Queue entity) {
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.get_id());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getPost_desc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPost_desc());
        }
        if (entity.getPost_image() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPost_image());
        }
        if (entity.getPost_loc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPost_loc());
        }
        if (entity.getBg_colour() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBg_colour());
        }
        final String _tmp = __attachmentsConverter.toJson(entity.getAttachments());
        statement.bindString(7, _tmp);
        if (entity.getPost_time() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPost_time());
        }
        if (entity.getFd_time() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFd_time());
        }
        if (entity.getPrivacy() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPrivacy());
        }
        if (entity.getPrivacyId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPrivacyId());
        }
        if (entity.getLast_updated() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLast_updated());
        }
        if (entity.getShowPreview() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getShowPreview());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCreatedDate());
        }
        final String _tmp_1 = __stringListConverter.join(entity.getChannelList());
        statement.bindString(15, _tmp_1);
        final String _tmp_2 = __stringListConverter.join(entity.getTags());
        statement.bindString(16, _tmp_2);
        statement.bindLong(17, entity.getUpdated_time());
        final int _tmp_3 = entity.getBookmarked() ? 1 : 0;
        statement.bindLong(18, _tmp_3);
        final Integer _tmp_4;
        if (entity.getActionButton() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getActionButton() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_4);
        }
        // Index 20 fills the WHERE clause with the same id bound at index 1; a null id binds NULL,
        // and queue_id = NULL matches no row in SQL.
        if (entity.get_id() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.get_id());
        }
      }
    };
    this.__preparedStmtOfClearQueues = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row in queues without touching the bookmark table; the rows there keep
        // their queue_id values.
        final String _query = "DELETE FROM queues";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmarkByQueueId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all bookmark rows pointing at one queue; the bookmarked column in queues is left
        // as it is.
        final String _query = "DELETE FROM bookmark WHERE queue_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark";
        return _query;
      }
    };
    this.__preparedStmtOfClearBookmarkFlags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the bookmarked flag to 0 on every queue; resetBookmarks runs it right after
        // emptying the bookmark table.
        return "UPDATE queues SET bookmarked = 0";
      }
    };
    this.__preparedStmtOfRemoveQueue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes one queue by id; its bookmark rows, if any, are left in the bookmark table.
        return "DELETE FROM queues WHERE queue_id = ?";
      }
    };
  }

  // The body is QueueDao.DefaultImpls.saveQueues. This DAO passes itself, so that body calls
  // back into the methods here.
  @Override
  public Object saveQueues(final List<Queue> queues, final boolean clear,
      final boolean includeChannels, final Continuation<? super kotlin.Unit> continuation) {
    // withTransaction runs the whole body in one database transaction; the write methods it calls
    // back into begin and end their own transactions, which nest inside this one, so a failure in
    // any of them rolls back all of the work together.
    return RoomDatabaseKt.withTransaction(__db, new kotlin.jvm.functions.Function1() {
      @Override
      public Object invoke(Object _call) {
        return QueueDao.DefaultImpls.saveQueues(QueueDaoImpl.this, queues, clear, includeChannels, (Continuation) _call);
      }
    }, continuation);
  }

  @Override
  public Object insertBookmark(final Bookmark bookmark, final Continuation<? super kotlin.Unit> continuation) {
    // setTransactionSuccessful() runs only if the insert returns normally. endTransaction() sits in
    // finally, so it runs whether the insert or setTransactionSuccessful() throws. The other write
    // methods below follow the same order.
    return CoroutinesRoom.execute(__db, true, (Callable<kotlin.Unit>)() -> {
      __db.beginTransaction();
      try {
        // The adapter's INSERT OR REPLACE means a bookmark whose key already exists replaces the
        // old row instead of failing.
        __insertionAdapterOfBookmark.insert(bookmark);
        __db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  // A blocking call, unlike most methods here, so it runs on the caller's thread.
  @Override
  public void clearQueues() {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws IllegalStateException in that case instead of running.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, so a failure in beginTransaction
    // would skip the finally block that releases it.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearQueues.acquire();
    __db.beginTransaction();
    try {
      // An empty queues table is not an error; the delete simply affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement taken from acquire() is passed back to release() in finally, after
      // endTransaction(), so this happens even when the delete throws.
      __preparedStmtOfClearQueues.release(_stmt);
    }
  }

  @Override
  public Object removeQueue(final String id, final Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<kotlin.Unit>)() -> {
      final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfRemoveQueue.acquire();
      // The id is bound directly with bindString with no null branch, so callers pass a non-null
      // id.
      _stmt.bindString(1, id);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfRemoveQueue.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object getQueueIds(final Continuation<? super List<String>> continuation) {
    // Returns the queue_id of every bookmark row; with no ORDER BY, the order of the list is
    // whatever SQLite returns, and an empty table gives an empty list.
    final String _sql = "SELECT queue_id FROM bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the read without opening a transaction of its own.
    return CoroutinesRoom.execute(__db, false, (Callable<List<String>>)() -> {
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          // Column 0 is the only column selected; a bookmark row whose queue_id is NULL adds a
          // null entry to the list.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        // Releasing returns the RoomSQLiteQuery to Room's shared pool, which is why it happens in
        // finally even when reading the cursor throws.
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public Object deleteBookmark(final String queueId, final Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<kotlin.Unit>)() -> {
      final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarkByQueueId.acquire();
      // A null queueId binds NULL, and queue_id=NULL is never true in SQL, so that call deletes no
      // rows.
      if (queueId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, queueId);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteBookmarkByQueueId.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object toggleBookmark(final String queueId, final Continuation<? super kotlin.Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new kotlin.jvm.functions.Function1() {
      @Override
      public Object invoke(Object _call) {
        // Runs the shared toggle logic with this DAO as the receiver, so every read and write it
        // makes through this DAO falls inside the same withTransaction block.
        return QueueDao.DefaultImpls.toggleBookmark(QueueDaoImpl.this, queueId, (Continuation) _call);
      }
    }, continuation);
  }

  @Override
  public androidx.paging.DataSource.Factory<Integer, Queue> pagedBookmarks(final boolean bookmarked) {
    // Selects queues whose bookmarked flag matches the argument, newest post_time first; passing
    // false lists the queues that are not bookmarked.
    final String _sql = "SELECT * FROM queues WHERE bookmarked=? ORDER BY post_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is bound once, when the factory is built; every data source the factory creates
    // later reuses this already bound statement.
    final int _tmp = bookmarked ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return new androidx.paging.DataSource.Factory<Integer, Queue>() {
      @Override
      public androidx.paging.DataSource create() {
        // Each create() call makes a new data source over the same statement and passes on the
        // queues table name.
        return new BookmarkedQueueDataSource(QueueDaoImpl.this,__db, _statement, false, "queues");
      }
    };
  }

  @Override
  public Queue findQueue(final String id) {
    // LIMIT 1 stops at the first match, so the method returns a single Queue or null.
    final String _sql = "SELECT * FROM queues WHERE queue_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no queue_id, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same guard as in clearQueues: this lookup blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before reading; a column missing from the result
      // makes getColumnIndexOrThrow throw instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "queue_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPostDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "post_desc");
      final int _cursorIndexOfPostImage = CursorUtil.getColumnIndexOrThrow(_cursor, "post_image");
      final int _cursorIndexOfPostLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "post_loc");
      final int _cursorIndexOfBgColour = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_colour");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
      final int _cursorIndexOfFdTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fd_time");
      final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
      final int _cursorIndexOfPrivacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyId");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfShowPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "showPreview");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfActionButton = CursorUtil.getColumnIndexOrThrow(_cursor, "actionButton");
      final Queue _result;
      // moveToFirst is false on an empty result, and the method then returns null instead of a
      // Queue.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPost_desc;
        _tmpPost_desc = _cursor.getString(_cursorIndexOfPostDesc);
        final String _tmpPost_image;
        _tmpPost_image = _cursor.getString(_cursorIndexOfPostImage);
        final String _tmpPost_loc;
        _tmpPost_loc = _cursor.getString(_cursorIndexOfPostLoc);
        final String _tmpBg_colour;
        _tmpBg_colour = _cursor.getString(_cursorIndexOfBgColour);
        final List<Attachments> _tmpAttachments;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttachments);
        // The stored JSON text goes back through the same converter that wrote it in the adapters
        // above.
        _tmpAttachments = __attachmentsConverter.fromJson(_tmp);
        final String _tmpPost_time;
        _tmpPost_time = _cursor.getString(_cursorIndexOfPostTime);
        final String _tmpFd_time;
        _tmpFd_time = _cursor.getString(_cursorIndexOfFdTime);
        final String _tmpPrivacy;
        _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
        final String _tmpPrivacyId;
        _tmpPrivacyId = _cursor.getString(_cursorIndexOfPrivacyId);
        final String _tmpLast_updated;
        _tmpLast_updated = _cursor.getString(_cursorIndexOfLastUpdated);
        final String _tmpShowPreview;
        _tmpShowPreview = _cursor.getString(_cursorIndexOfShowPreview);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final List<String> _tmpChannelList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChannelList);
        _tmpChannelList = __stringListConverter.split(_tmp_1);
        final List<String> _tmpTags;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = __stringListConverter.split(_tmp_2);
        final long _tmpUpdated_time;
        _tmpUpdated_time = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpBookmarked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBookmark);
        // Any non-zero value reads as true: 1 gives true and 0 gives false.
        _tmpBookmarked = _tmp_3 != 0;
        final Boolean _tmpActionButton;
        final Integer _tmp_4;
        // getInt cannot report NULL, so this check keeps a stored NULL as a null Boolean rather
        // than false.
        if (_cursor.isNull(_cursorIndexOfActionButton)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfActionButton);
        }
        if (_tmp_4 == null) {
          _tmpActionButton = null;
        } else {
          _tmpActionButton = _tmp_4 != 0;
        }
        // The arguments follow the Queue constructor's parameter order, which differs from nothing
        // but must match it exactly.
        _result = new Queue(_tmpId,_tmpUserId,_tmpPost_desc,_tmpPost_image,_tmpPost_loc,_tmpBg_colour,_tmpAttachments,_tmpPost_time,_tmpFd_time,_tmpPrivacy,_tmpPrivacyId,_tmpLast_updated,_tmpShowPreview,_tmpCreatedDate,_tmpChannelList,_tmpTags,_tmpUpdated_time,_tmpBookmarked,_tmpActionButton);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The body is QueueDao.DefaultImpls.bookmarkAll, called back with this DAO.
  @Override
  public Object bookmarkAll(final List<Queue> queues, final Continuation<? super kotlin.Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new kotlin.jvm.functions.Function1() {
      @Override
      public Object invoke(Object _call) {
        // Runs the shared bulk-bookmark logic with this DAO, inside the transaction opened above.
        return QueueDao.DefaultImpls.bookmarkAll(QueueDaoImpl.this, queues, (Continuation) _call);
      }
    }, continuation);
  }

  @Override
  public Object updateQueue(final Queue queue, final Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<kotlin.Unit>)() -> {
      __db.beginTransaction();
      try {
        // Uses the INSERT OR REPLACE adapter, so a queue that is absent is added and one that
        // exists is replaced in full; saveQueue, by contrast, only updates an existing row.
        __insertionAdapterOfQueue.insert(queue);
        __db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object fetchChannels(final List<String> ids, final Continuation<? super List<QChannels>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM channels WHERE _id IN(");
    // One placeholder per id: with ids ["a","b","c"] the query becomes SELECT * FROM channels
    // WHERE _id IN(?,?,?).
    final int _inputSize = ids.size();
    // One placeholder per id, separated by commas
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, matching the placeholders just written.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Arguments are bound in list order starting at index 1; a null id binds NULL, which matches
    // no channel.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return CoroutinesRoom.execute(__db, false, (Callable<List<QChannels>>)() -> {
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions for the channels table are looked up by name once, before the loop.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
        final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        // Presized to the row count; an id with no matching channel simply adds no element, so the
        // list may be shorter than ids.
        final List<QChannels> _result = new ArrayList<QChannels>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final QChannels _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
          // isEnabled is stored as an integer, and any non-zero value reads as true.
          _tmpIsEnabled = _tmp != 0;
          _item_1 = new QChannels(_tmpId,_tmpName,_tmpDescription,_tmpCreatedDate,_tmpIsEnabled);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public Object getBookmark(final String queueId, final Continuation<? super Bookmark> continuation) {
    // Only the first matching row is read, so if several bookmark rows share a queue_id the rest
    // are ignored.
    final String _sql = "SELECT * FROM bookmark WHERE queue_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queueId);
    }
    return CoroutinesRoom.execute(__db, false, (Callable<Bookmark>)() -> {
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfQueueId = CursorUtil.getColumnIndexOrThrow(_cursor, "queue_id");
        final Bookmark _result;
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          // The id is read with getInt, so it comes back as an int.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpQueue_id;
          _tmpQueue_id = _cursor.getString(_cursorIndexOfQueueId);
          _result = new Bookmark(_tmpId,_tmpQueue_id);
        } else {
          // No bookmark for this queue gives null.
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  // This empties the bookmark table and clears the bookmarked column in queues, so the two agree.
  @Override
  public Object resetBookmarks(final Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<kotlin.Unit>)() -> {
      final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearBookmarks.acquire();
      final androidx.sqlite.db.SupportSQLiteStatement _stmt_1 = __preparedStmtOfClearBookmarkFlags.acquire();
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        _stmt_1.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfClearBookmarks.release(_stmt);
        __preparedStmtOfClearBookmarkFlags.release(_stmt_1);
      }
    }, continuation);
  }

  @Override
  public Object saveQueue(final Queue queue, final Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<kotlin.Unit>)() -> {
      __db.beginTransaction();
      try {
        // handle runs the UPDATE matched by queue_id; if no row has that id, the update changes
        // nothing and no row is added.
        __updateAdapterOfQueue.handle(queue);
        __db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public androidx.paging.DataSource.Factory<Integer, Queue> pagedQueuesForChannel(final String queueId) {
    // Selects at most one queue, the one with the given queue_id, so every page produced by this
    // factory holds one row or none.
    final String _sql = "SELECT * FROM queues WHERE queue_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The queue id is bound directly with bindString, once, when the factory is built.
    _statement.bindString(_argIndex, queueId);
    return new androidx.paging.DataSource.Factory<Integer, Queue>() {
      @Override
      public androidx.paging.DataSource create() {
        return new SingleQueueDataSource(QueueDaoImpl.this,__db, _statement, false, "queues");
      }
    };
  }

  @Override
  public androidx.paging.DataSource.Factory<Integer, Queue> pagedQueues() {
    // Every queue, newest post_time first, with no filter on bookmarks.
    final String _sql = "SELECT * FROM queues ORDER BY post_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.paging.DataSource.Factory<Integer, Queue>() {
      @Override
      public androidx.paging.DataSource create() {
        // QueueDataSource passes this statement and table name to LimitOffsetDataSource for
        // paging, and reads each page's rows through this DAO's converters.
        return new QueueDataSource(QueueDaoImpl.this,__db, _statement, false, "queues");
      }
    };
  }

}
