package com.syrano.data.dao;

import android.database.Cursor;

import androidx.preference.m_2;
import androidx.room.A.a;
import androidx.room.l_2;
import androidx.room.t;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
class QueueDataSource extends a<Queue> {
  // Supplies the type converters used when reading rows
  final QueueDaoImpl dao;

  QueueDataSource(QueueDaoImpl dao, l_2 __db, t __statement,
      boolean __inTransaction, String... __tableNames) {
    super(__db, __statement,__inTransaction, __tableNames);
    this.dao = dao;
  }

  // Reads from the cursor's current position to its end, because moveToNext advances before each
  // read; rows already passed are not included. The column names here must match those written by
  // the insert and update statements in QueueDaoImpl.
  @Override
  protected List<Queue> i(final Cursor cursor) {
    final int _cursorIndexOfId = m_2.q(cursor, "queue_id");
    final int _cursorIndexOfUserId = m_2.q(cursor, "userId");
    final int _cursorIndexOfPostDesc = m_2.q(cursor, "post_desc");
    final int _cursorIndexOfPostImage = m_2.q(cursor, "post_image");
    final int _cursorIndexOfPostLoc = m_2.q(cursor, "post_loc");
    final int _cursorIndexOfBgColour = m_2.q(cursor, "bg_colour");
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
    final int _cursorIndexOfUpdatedTime = m_2.q(cursor, "updated_time");
    final int _cursorIndexOfBookmark = m_2.q(cursor, "bookmarked");
    final int _cursorIndexOfActionButton = m_2.q(cursor, "actionButton");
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
      _tmp = cursor.getString(_cursorIndexOfAttachments);
      _tmpAttachments = dao.__attachmentsConverter.toAttachments(_tmp);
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
      _tmpChannelList = dao.__stringListConverter.toStringList(_tmp_1);
      final List<String> _tmpTags;
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfTags);
      _tmpTags = dao.__stringListConverter.toStringList(_tmp_2);
      final long _tmpUpdated_time;
      _tmpUpdated_time = cursor.getLong(_cursorIndexOfUpdatedTime);
      final boolean _tmpBookmarked;
      final int _tmp_3;
      // Any nonzero bookmarked reads as true.
      _tmp_3 = cursor.getInt(_cursorIndexOfBookmark);
      _tmpBookmarked = _tmp_3 != 0;
      final Boolean _tmpActionButton;
      final Integer _tmp_4;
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
      _item = new Queue(_tmpId,_tmpUserId,_tmpPost_desc,_tmpPost_image,_tmpPost_loc,_tmpBg_colour,_tmpAttachments,_tmpPost_time,_tmpFd_time,_tmpPrivacy,_tmpPrivacyId,_tmpLast_updated,_tmpShowPreview,_tmpCreatedDate,_tmpChannelList,_tmpTags,_tmpUpdated_time,_tmpBookmarked,_tmpActionButton);
      _result.add(_item);
    }
    return _result;
  }
}
