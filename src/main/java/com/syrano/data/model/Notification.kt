package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/** A received push message (table `notifications`); dateTime is when it was stored, in ms. */
@JsonClass(generateAdapter = true)
@Entity(tableName = "notifications")
data class Notification(
    @PrimaryKey val notificationId: Int = 0,
    val title: String = "",
    val message: String = "",
    val type: String = "",
    val dateTime: Long = System.currentTimeMillis()
)
