package com.syrano.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each row of a Queue query into a Queue object for a paged source. The column names read
 * here and the constructor argument order must stay in step with the Queue entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class QueueDataSource extends androidx.room.paging.LimitOffsetDataSource<Queue> {
  // Supplies the type converters used when reading rows
  final QueueDaoImpl dao;

  QueueDataSource(QueueDaoImpl dao, RoomDatabase __db, RoomSQLiteQuery __statement,
      boolean __inTransaction, String... __tableNames) {
    super(__db, __statement,__inTransaction, __tableNames);
    this.dao = dao;
  }

  /**
   * Column positions are looked up by name once per cursor, before the row loop, so the query's
   * column order doesn't matter. The list is presized to the cursor's row count, and an empty
   * cursor gives an empty list.
   */
  // Reads from the cursor's current position to its end, because moveToNext advances before each
  // read; rows already passed are not included. The column names here must match those written by
  // the insert and update statements in QueueDaoImpl.
  @Override
  protected List<Queue> convertRows(final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "queue_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfPostDesc = CursorUtil.getColumnIndexOrThrow(cursor, "post_desc");
    final int _cursorIndexOfPostImage = CursorUtil.getColumnIndexOrThrow(cursor, "post_image");
    final int _cursorIndexOfPostLoc = CursorUtil.getColumnIndexOrThrow(cursor, "post_loc");
    final int _cursorIndexOfBgColour = CursorUtil.getColumnIndexOrThrow(cursor, "bg_colour");
    final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
    final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(cursor, "post_time");
    final int _cursorIndexOfFdTime = CursorUtil.getColumnIndexOrThrow(cursor, "fd_time");
    final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
    final int _cursorIndexOfPrivacyId = CursorUtil.getColumnIndexOrThrow(cursor, "privacyId");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
    final int _cursorIndexOfShowPreview = CursorUtil.getColumnIndexOrThrow(cursor, "showPreview");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
    final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(cursor, "channelList");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
    final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
    final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarked");
    final int _cursorIndexOfActionButton = CursorUtil.getColumnIndexOrThrow(cursor, "actionButton");
    // getCount only sizes the list ahead of time. It overstates the count when the cursor starts
    // part way through.
    final List<Queue> _result = new ArrayList<Queue>(cursor.getCount());
    while(cursor.moveToNext()) {
      final Queue _item;
      final String _tmpId;
      _tmpId = cursor.getString(_cursorIndexOfId);
      final String _tmpUserId;
      _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      final String _tmpPost_desc;
      _tmpPost_desc = cursor.getString(_cursorIndexOfPostDesc);
      final String _tmpPost_image;
      _tmpPost_image = cursor.getString(_cursorIndexOfPostImage);
      final String _tmpPost_loc;
      _tmpPost_loc = cursor.getString(_cursorIndexOfPostLoc);
      final String _tmpBg_colour;
      _tmpBg_colour = cursor.getString(_cursorIndexOfBgColour);
      final List<Attachments> _tmpAttachments;
      final String _tmp;
      // Attachments, channelList and tags are stored as single text columns. The raw string,
      // including one read from a NULL column, goes unchanged to the DAO's converter.
      _tmp = cursor.getString(_cursorIndexOfAttachments);
      _tmpAttachments = dao.__attachmentsConverter.fromJson(_tmp);
      final String _tmpPost_time;
      _tmpPost_time = cursor.getString(_cursorIndexOfPostTime);
      final String _tmpFd_time;
      _tmpFd_time = cursor.getString(_cursorIndexOfFdTime);
      final String _tmpPrivacy;
      _tmpPrivacy = cursor.getString(_cursorIndexOfPrivacy);
      final String _tmpPrivacyId;
      _tmpPrivacyId = cursor.getString(_cursorIndexOfPrivacyId);
      final String _tmpLast_updated;
      _tmpLast_updated = cursor.getString(_cursorIndexOfLastUpdated);
      final String _tmpShowPreview;
      _tmpShowPreview = cursor.getString(_cursorIndexOfShowPreview);
      final String _tmpCreatedDate;
      _tmpCreatedDate = cursor.getString(_cursorIndexOfCreatedDate);
      final List<String> _tmpChannelList;
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfChannelList);
      _tmpChannelList = dao.__stringListConverter.split(_tmp_1);
      final List<String> _tmpTags;
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfTags);
      _tmpTags = dao.__stringListConverter.split(_tmp_2);
      final long _tmpUpdated_time;
      // updated_time is read with getLong, while the other time columns are read as strings. A
      // type change on either side has to be made here too.
      _tmpUpdated_time = cursor.getLong(_cursorIndexOfUpdatedTime);
      final boolean _tmpBookmarked;
      final int _tmp_3;
      // Any nonzero stored value reads as true, for example 2 gives true and 0 gives false. Unlike
      // actionButton, a NULL here is not checked separately.
      _tmp_3 = cursor.getInt(_cursorIndexOfBookmark);
      _tmpBookmarked = _tmp_3 != 0;
      final Boolean _tmpActionButton;
      final Integer _tmp_4;
      // actionButton is nullable: keep SQL NULL as null, otherwise map the int to a boolean
      // getInt cannot report NULL, so this check keeps an unset actionButton as null instead of
      // false.
      if (cursor.isNull(_cursorIndexOfActionButton)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfActionButton);
      }
      if (_tmp_4 == null) {
        _tmpActionButton = null;
      } else {
        _tmpActionButton = _tmp_4 != 0;
      }
      // The nineteen values are passed by position, so reordering the Queue constructor parameters
      // silently swaps fields of the same type.
      _item = new Queue(_tmpId,_tmpUserId,_tmpPost_desc,_tmpPost_image,_tmpPost_loc,_tmpBg_colour,_tmpAttachments,_tmpPost_time,_tmpFd_time,_tmpPrivacy,_tmpPrivacyId,_tmpLast_updated,_tmpShowPreview,_tmpCreatedDate,_tmpChannelList,_tmpTags,_tmpUpdated_time,_tmpBookmarked,_tmpActionButton);
      _result.add(_item);
    }
    return _result;
  }
}
