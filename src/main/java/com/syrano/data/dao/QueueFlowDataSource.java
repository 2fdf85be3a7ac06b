package com.syrano.data.dao;

import android.database.Cursor;

import androidx.preference.m_2;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Same row mapping as QueueDataSource, so a column, type or converter change must be made in both
 * classes.
 */
class QueueFlowDataSource extends androidx.room.A.a<Queue> {
  // Supplies the type converters for the list columns.
  final QueueDaoImpl owner;

  QueueFlowDataSource(QueueDaoImpl owner, androidx.room.l_2 db,
      androidx.room.t statement, boolean __applicationLevel, String... tables) {
    super(db, statement, __applicationLevel, tables);
    this.owner = owner;
  }

  /**
   * Column indices are resolved by name once per cursor, before any row is read. The list is
   * presized to getCount(), and an empty cursor gives an empty list.
   */
  @Override
  protected List<com.syrano.data.model.Queue> i(final Cursor cursor) {
    final int _cursorIndexOfQueueId = m_2.q(cursor, "queue_id");
    final int _cursorIndexOfUserId = m_2.q(cursor, "userId");
    final int _cursorIndexOfPostDescription = m_2.q(cursor, "post_desc");
    final int _cursorIndexOfPostImage = m_2.q(cursor, "post_image");
    final int _cursorIndexOfPostLocation = m_2.q(cursor, "post_loc");
    final int _cursorIndexOfBackgroundColour = m_2.q(cursor, "bg_colour");
    final int _cursorIndexOfAttachments = m_2.q(cursor, "attachments");
    final int _cursorIndexOfPostTime = m_2.q(cursor, "post_time");
    final int _cursorIndexOfFdTime = m_2.q(cursor, "fd_time");
    final int _cursorIndexOfPrivacy = m_2.q(cursor, "privacy");
    final int _cursorIndexOfPrivacyId = m_2.q(cursor, "privacyId");
    final int _cursorIndexOfLastUpdated = m_2.q(cursor, "last_updated");
    final int _cursorIndexOfShowPreview = m_2.q(cursor, "showPreview");
    final int _cursorIndexOfCreatedDate = m_2.q(cursor, "createdDate");
    final int _cursorIndexOfChannelList = m_2.q(cursor, "channelList");
    final int _cursorIndexOfTags = m_2.q(cursor, "tags");
    final int _cursorIndexOfUpdateTime = m_2.q(cursor, "updated_time");
    final int _cursorIndexOfBookmarked = m_2.q(cursor, "bookmarked");
    final int _cursorIndexOfActionButton = m_2.q(cursor, "actionButton");
    final List<com.syrano.data.model.Queue> _result = new ArrayList<com.syrano.data.model.Queue>(cursor.getCount());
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
      // The three list columns depend on the owner's converters. The owner must be fully built
      // before this source reads a cursor.
      _tmp = cursor.getString(_cursorIndexOfAttachments);
      _tmpAttachments = owner.attachmentsConverter.a(_tmp);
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
      _tmpChannelList = owner.stringListConverter.a(_tmp_1);
      final List<String> _tmpTags;
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfTags);
      _tmpTags = owner.stringListConverter.a(_tmp_2);
      final long _tmpUpdateTime;
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
      final boolean _tmpBookmarked;
      final int _tmp_3;
      // A nonzero integer reads as true and 0 as false. A NULL is not treated specially here,
      // unlike actionButton below.
      _tmp_3 = cursor.getInt(_cursorIndexOfBookmarked);
      _tmpBookmarked = _tmp_3 != 0;
      // actionButton is nullable: keep SQL NULL as null, otherwise map the int to a boolean
      final Boolean _tmpActionButton;
      final Integer _tmp_4;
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
      // Arguments are positional, so they must follow the Queue constructor's parameter order
      // exactly.
      _item = new com.syrano.data.model.Queue(_tmpQueueId,_tmpUserId,_tmpPostDescription,_tmpPostImage,_tmpPostLocation,_tmpBackgroundColour,_tmpAttachments,_tmpPostTime,_tmpFdTime,_tmpPrivacy,_tmpPrivacyId,_tmpLastUpdated,_tmpShowPreview,_tmpCreatedDate,_tmpChannelList,_tmpTags,_tmpUpdateTime,_tmpBookmarked,_tmpActionButton);
      _result.add(_item);
    }
    return _result;
  }
}
