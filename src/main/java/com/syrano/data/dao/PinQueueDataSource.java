/*
 * Rebuilds PinQueue objects from pages of the pin_queues query. LimitOffsetDataSource runs the
 * count and LIMIT/OFFSET reads and passes each page's cursor to convertRows. convertRows looks up
 * 18 columns by name. Plain text columns are read as they are, attachments, channelList and tags
 * are decoded through the owning DAO's converters, and updated_time and bookmarked come back as
 * numbers.
 */
package com.syrano.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.PinQueue;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
class PinQueueDataSource extends androidx.room.paging.LimitOffsetDataSource<PinQueue> {
    /**
     * The DAO that created this source; its attachmentsConverter and stringListConverter decode
     * the stored strings, so writes and reads use the same converter objects.
     */
    final PinQueueDaoImpl owner;

    PinQueueDataSource(PinQueueDaoImpl owner_
            , androidx.paging.DataSource.Factory<Integer, PinQueue> factory
            , androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean inTransaction
            , String... tableNames) {
        // tableNames decides which table changes invalidate this source; owner is set after super
        // because the super call must come first.
        super(db, query, inTransaction, tableNames);
        owner = owner_;
    }

    @Override
    protected List<PinQueue> convertRows(Cursor cursor) {
        // The queue_id column feeds the entity's id; every index is found by name once per page,
        // and a missing column throws IllegalArgumentException.
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "queue_id");
        final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfPostDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "post_desc");
        final int _cursorIndexOfPostImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "post_image");
        final int _cursorIndexOfPostLoc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "post_loc");
        final int _cursorIndexOfBgColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bg_colour");
        final int _cursorIndexOfAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
        final int _cursorIndexOfPostTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "post_time");
        final int _cursorIndexOfFdTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fd_time");
        final int _cursorIndexOfPrivacy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
        final int _cursorIndexOfPrivacyId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "privacyId");
        final int _cursorIndexOfLastUpdated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
        final int _cursorIndexOfShowPreview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showPreview");
        final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
        final int _cursorIndexOfChannelList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channelList");
        final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tags");
        final int _cursorIndexOfUpdatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
        final int _cursorIndexOfBookmarked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bookmarked");
        // Capacity equals the number of rows in this page's cursor.
        final List<PinQueue> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final PinQueue _item;
            final String _tmpId;
            // A NULL text column comes back as null and is passed on unchanged.
            _tmpId = cursor.getString(_cursorIndexOfId);
            final String _tmpUserId;
            _tmpUserId = cursor.getString(_cursorIndexOfUserId);
            final String _tmpPostDesc;
            _tmpPostDesc = cursor.getString(_cursorIndexOfPostDesc);
            final String _tmpPostImage;
            _tmpPostImage = cursor.getString(_cursorIndexOfPostImage);
            final String _tmpPostLoc;
            _tmpPostLoc = cursor.getString(_cursorIndexOfPostLoc);
            final String _tmpBgColour;
            _tmpBgColour = cursor.getString(_cursorIndexOfBgColour);
            final List<Attachments> _tmpAttachments;
            final String _tmp;
            _tmp = cursor.getString(_cursorIndexOfAttachments);
            // Decodes the text written by toJson back into a list of Attachments.
            _tmpAttachments = owner.attachmentsConverter.fromJson(_tmp);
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
            // channelList and tags were each joined into one string on write; split turns each
            // back into a list.
            _tmpChannelList = owner.stringListConverter.split(_tmp_1);
            final List<String> _tmpTags;
            final String _tmp_2;
            _tmp_2 = cursor.getString(_cursorIndexOfTags);
            _tmpTags = owner.stringListConverter.split(_tmp_2);
            final long _tmpUpdated_time;
            // updated_time is read as a long, matching the bindLong used on write.
            _tmpUpdated_time = cursor.getLong(_cursorIndexOfUpdatedTime);
            final boolean _tmpBookmarked;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfBookmarked);
            // Any nonzero value is true: 1 gives true, 0 gives false.
            _tmpBookmarked = _tmp_3 != 0;
            // Eighteen positional arguments in the PinQueue constructor order; most are Strings,
            // so a swapped pair compiles and silently puts data in the wrong field.
            _item = new PinQueue(_tmpId,_tmpUserId,_tmpPostDesc,_tmpPostImage,_tmpPostLoc,_tmpBgColour,_tmpAttachments,_tmpPostTime,_tmpFdTime,_tmpPrivacy,_tmpPrivacyId,_tmpLastUpdated,_tmpShowPreview,_tmpCreatedDate,_tmpChannelList,_tmpTags,_tmpUpdated_time,_tmpBookmarked);
            _result.add(_item);
        }
        return _result;
    }

}
