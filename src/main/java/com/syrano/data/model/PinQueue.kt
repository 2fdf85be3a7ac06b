package com.syrano.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/** A pinned post (table `pin_queues`): the columns of [Queue] without actionButton. */
@JsonClass(generateAdapter = true)
@Entity(tableName = "pin_queues")
data class PinQueue(
    @PrimaryKey @ColumnInfo(name = "queue_id") val _id: String = "",
    val userId: String = "",
    val post_desc: String = "",
    val post_image: String = "",
    val post_loc: String = "",
    val bg_colour: String = "",
    val attachments: List<Attachments> = emptyList(),
    val post_time: String = "",
    val fd_time: String = "",
    val privacy: String = "",
    val privacyId: String = "",
    val last_updated: String = "",
    val showPreview: String = "",
    val createdDate: String = "",
    val channelList: List<String>? = null,
    val tags: List<String> = emptyList(),
    val updated_time: Long = 0,
    val bookmarked: Boolean = false
)
