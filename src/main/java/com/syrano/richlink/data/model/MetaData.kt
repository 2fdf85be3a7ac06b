package com.syrano.richlink.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/** Cached preview of a link (table `meta_data`); id 0 lets the database assign one. */
@JsonClass(generateAdapter = true)
@Entity(tableName = "meta_data")
data class MetaData(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val _id: String = "",
    val url: String = "",
    val image: String = "",
    val title: String = "",
    val description: String = "",
    val site: String = "",
    @ColumnInfo(name = "media_type") val mediaType: String = "",
    val favicon: String = ""
)
