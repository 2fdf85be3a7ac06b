/*
 * Room-style DAO for the pin_queues table that serves rows as pages ordered by post_time
 * descending. Its constructor builds an 18-column insert binding, a delete by queue_id and a
 * table-wide delete against the database. Attachment and list fields are flattened to strings by
 * two converters held as fields. The same DAO instance is passed to each PinQueueDataSource, so
 * reads decode those fields with the same converter objects.
 */
package com.syrano.data.dao;

import com.syrano.data.model.PinQueue;
import com.syrano.data.shared.AttachmentsConverter;
import com.syrano.data.shared.StringListConverter;

@SuppressWarnings("unchecked")
public final class PinQueueDaoImpl implements PinQueueDao {

    /**
     * Package-private so PinQueueDataSource can reach it through its owner field; one instance
     * serves the insert binding here and every page read.
     */
    final AttachmentsConverter attachmentsConverter = new AttachmentsConverter();

    /**
     * Joins channelList and tags into single columns on write; data sources split them back
     * through this same instance.
     */
    final StringListConverter stringListConverter = new StringListConverter();

    private final androidx.room.RoomDatabase __db;

    public PinQueueDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        new androidx.room.EntityInsertionAdapter<PinQueue>(__db) {
            @Override
            public String createQuery() {
                // Eighteen columns; each placeholder number in bind matches the column's position
                // here, so adding or moving a column means renumbering both.
                return "INSERT OR REPLACE INTO `pin_queues`" +
                        " (`queue_id`,`userId`,`post_desc`,`post_image`,`post_loc`,`bg_colour`,`attachments`," +
                        "`post_time`,`fd_time`,`privacy`,`privacyId`,`last_updated`,`showPreview`,`createdDate`,`channelList`,`tags`,`updated_time`,`bookmarked`)" +
                        " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PinQueue value) {
                // The entity's _id is stored in the queue_id column; null text fields are bound
                // with bindNull.
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.get_id());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getPost_desc() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPost_desc());
                }
                if (value.getPost_image() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPost_image());
                }
                if (value.getPost_loc() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPost_loc());
                }
                if (value.getBg_colour() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBg_colour());
                }
                final String _tmp;
                // Attachments are written as the text toJson returns; PinQueueDataSource reads the
                // column back through fromJson.
                _tmp = attachmentsConverter.toJson(value.getAttachments());
                stmt.bindString(7, _tmp);
                if (value.getPost_time() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPost_time());
                }
                if (value.getFd_time() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFd_time());
                }
                if (value.getPrivacy() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPrivacy());
                }
                if (value.getPrivacyId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPrivacyId());
                }
                if (value.getLast_updated() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLast_updated());
                }
                if (value.getShowPreview() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getShowPreview());
                }
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCreatedDate());
                }
                final String _tmp_1;
                // channelList and tags each become one joined string; PinQueueDataSource reverses
                // this with split.
                _tmp_1 = stringListConverter.join(value.getChannelList());
                stmt.bindString(15, _tmp_1);
                final String _tmp_2;
                _tmp_2 = stringListConverter.join(value.getTags());
                stmt.bindString(16, _tmp_2);
                stmt.bindLong(17, value.getUpdated_time());
                final int _tmp_3;
                // bookmarked is stored as 1 or 0; a nonzero value reads back as true.
                _tmp_3 = value.getBookmarked() ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<PinQueue>(__db) {
            @Override
            public String createQuery() {
                // Removes the single row whose queue_id equals the entity's _id.
                return "DELETE FROM `pin_queues` WHERE `queue_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PinQueue value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.get_id());
                }
            }
        };
        new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears every row in pin_queues.
                return "DELETE FROM pin_queues";
            }
        };
    }

    public androidx.paging.DataSource.Factory<Integer, PinQueue> pagingPinQueues() {
        // Descending post_time order; pages are cut from this ordered result with LIMIT and
        // OFFSET.
        final String _sql = "SELECT * FROM pin_queues ORDER BY post_time DESC";
        // No bind arguments; the one query object is shared by every data source the factory
        // creates.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return new androidx.paging.DataSource.Factory<Integer, PinQueue>() {
                    @Override
                    public androidx.paging.DataSource<Integer, PinQueue> create() {
                        // Passing this DAO lets the data source decode attachments, channelList
                        // and tags with the converters above; changes to "pin_queues" invalidate
                        // the source.
                        return new PinQueueDataSource(PinQueueDaoImpl.this, this, __db, _statement, false, "pin_queues");
                    }
                };
    }
}
