/*
 * Pages queue rows for Room's paging library. LimitOffsetDataSource runs the query with LIMIT and
 * OFFSET for each requested page and passes that page's cursor to convertRows, which turns every
 * row into a Queue. Text columns are copied as read. The attachments, channelList and tags columns
 * go through converters held by the owning QueueDaoImpl, so those converter fields must be set
 * before any page loads. Integer flag columns become booleans, and actionButton keeps SQL NULL
 * apart from false.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;

import java.util.ArrayList;
import java.util.List;

class QueueFlowDataSource extends androidx.room.paging.LimitOffsetDataSource<Queue> {
  // Supplies the type converters for the list columns.
  final QueueDaoImpl owner;

  /**
   * The tables list lets the superclass watch those tables and invalidate this source when they
   * change, so paged lists reload. inTransaction decides whether the count and page queries run
   * inside one transaction.
   */
  QueueFlowDataSource(QueueDaoImpl owner, androidx.room.RoomDatabase db,
      androidx.room.RoomSQLiteQuery statement, boolean inTransaction, String... tables) {
    super(db, statement, inTransaction, tables);
    this.owner = owner;
  }

  @Override
  protected List<com.syrano.data.model.Queue> convertRows(final Cursor cursor) {
    // Column indexes are resolved by name once per page, not once per row. getColumnIndexOrThrow
    // throws if the query's projection lacks any of these columns, so the SELECT must return every
    // column read here.
    final int _cursorIndexOfQueueId = CursorUtil.getColumnIndexOrThrow(cursor, "queue_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(cursor, "post_desc");
    final int _cursorIndexOfPostImage = CursorUtil.getColumnIndexOrThrow(cursor, "post_image");
    final int _cursorIndexOfPostLocation = CursorUtil.getColumnIndexOrThrow(cursor, "post_loc");
    final int _cursorIndexOfBackgroundColour = CursorUtil.getColumnIndexOrThrow(cursor, "bg_colour");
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
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
    final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarked");
    final int _cursorIndexOfActionButton = CursorUtil.getColumnIndexOrThrow(cursor, "actionButton");
    // The list is sized from the page cursor's row count, which LIMIT keeps within the page size.
    final List<com.syrano.data.model.Queue> _result = new ArrayList<com.syrano.data.model.Queue>(cursor.getCount());
    // A new cursor starts before its first row, so moveToNext visits each row once and an empty
    // page yields an empty list.
    while(cursor.moveToNext()) {
      final com.syrano.data.model.Queue _item;
      final String _tmpQueueId;
      _tmpQueueId = cursor.getString(_cursorIndexOfQueueId);
      final String _tmpUserId;
      _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      final String _tmpPostDescription;
      _tmpPostDescription = cursor.getString(_cursorIndexOfPostDescription);
      final String _tmpPostImage;
      _tmpPostImage = cursor.getString(_cursorIndexOfPostImage);
      final String _tmpPostLocation;
      _tmpPostLocation = cursor.getString(_cursorIndexOfPostLocation);
      final String _tmpBackgroundColour;
      _tmpBackgroundColour = cursor.getString(_cursorIndexOfBackgroundColour);
      final List<Attachments> _tmpAttachments;
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfAttachments);
      // The attachments column is stored as one text value and turned into a list by the owner's
      // converter.
      _tmpAttachments = owner.__attachmentsConverter.fromJson(_tmp);
      final String _tmpPostTime;
      _tmpPostTime = cursor.getString(_cursorIndexOfPostTime);
      final String _tmpFdTime;
      _tmpFdTime = cursor.getString(_cursorIndexOfFdTime);
      final String _tmpPrivacy;
      _tmpPrivacy = cursor.getString(_cursorIndexOfPrivacy);
      final String _tmpPrivacyId;
      _tmpPrivacyId = cursor.getString(_cursorIndexOfPrivacyId);
      final String _tmpLastUpdated;
      _tmpLastUpdated = cursor.getString(_cursorIndexOfLastUpdated);
      final String _tmpShowPreview;
      _tmpShowPreview = cursor.getString(_cursorIndexOfShowPreview);
      final String _tmpCreatedDate;
      _tmpCreatedDate = cursor.getString(_cursorIndexOfCreatedDate);
      final List<String> _tmpChannelList;
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfChannelList);
      // channelList and tags share one string-list converter, whose split turns each stored text
      // value back into a list.
      _tmpChannelList = owner.__stringListConverter.split(_tmp_1);
      final List<String> _tmpTags;
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfTags);
      _tmpTags = owner.__stringListConverter.split(_tmp_2);
      final long _tmpUpdateTime;
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
      final boolean _tmpBookmarked;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfBookmarked);
      // Any non-zero stored value counts as bookmarked: 1 and 2 both give true, and only 0 gives
      // false.
      _tmpBookmarked = _tmp_3 != 0;
      // actionButton is nullable: keep SQL NULL as null, otherwise map the int to a boolean
      final Boolean _tmpActionButton;
      final Integer _tmp_4;
      // The NULL test must come first, because an int read on its own has no way to signal NULL.
      if (cursor.isNull(_cursorIndexOfActionButton)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfActionButton);
      }
      // NULL gives null, 0 gives false and 1 gives true.
      if (_tmp_4 == null) {
        _tmpActionButton = null;
      } else {
        _tmpActionButton = _tmp_4 != 0;
      }
      // The arguments are positional and most are Strings, so their order must match the Queue
      // constructor exactly. Swapping two text columns would still compile but put values into the
      // wrong fields.
      _item = new com.syrano.data.model.Queue(_tmpQueueId,_tmpUserId,_tmpPostDescription,_tmpPostImage,_tmpPostLocation,_tmpBackgroundColour,_tmpAttachments,_tmpPostTime,_tmpFdTime,_tmpPrivacy,_tmpPrivacyId,_tmpLastUpdated,_tmpShowPreview,_tmpCreatedDate,_tmpChannelList,_tmpTags,_tmpUpdateTime,_tmpBookmarked,_tmpActionButton);
      _result.add(_item);
    }
    return _result;
  }
}
