package com.syrano.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/** A feed post, cached in table `queues`; `bookmarked` and `tags` are set locally. */
@JsonClass(generateAdapter = true)
@Entity(tableName = "queues")
data class Queue(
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
    var tags: List<String> = emptyList(),
    val updated_time: Long = 0,
    var bookmarked: Boolean = false,
    val actionButton: Boolean? = null
) : Serializable
