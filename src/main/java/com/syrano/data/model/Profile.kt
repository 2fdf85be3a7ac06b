package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/** The signed-in user's profile (table `profile`, one row). */
@JsonClass(generateAdapter = true)
@Entity(tableName = "profile")
data class Profile(
    @PrimaryKey val _id: String = "",
    val name: String = "",
    val userName: String = "",
    val mobile: String = "",
    val country_code: String = "",
    val photo_privacy: String = "",
    val profile_pic: String = "",
    val about: String = "",
    val active: String = "",
    val activeFlag: Int = 0,
    val userVerified: Boolean = false,
    val register_time: String = "",
    val location: String = "",
    val profileVerified: Boolean = false,
    val contactPrivate: Boolean = false,
    val publicProfile: Boolean = false,
    val isPremium: Boolean = false,
    val showNearBy: Boolean = false
)
