package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/** A service request (table `services`). */
@JsonClass(generateAdapter = true)
@Entity(tableName = "services")
data class Service(
    @PrimaryKey val serviceId: String = "",
    val name: String = "",
    val number: String = "",
    val address: String = "",
    val details: String = "",
    val status: String = ""
)
