package com.syrano.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/** A product in the cart (table `cart`); priceUnit is the price paid, actual_price the regular one. */
@JsonClass(generateAdapter = true)
@Entity(tableName = "cart")
data class Cart(
    @PrimaryKey val productId: String = "",
    @ColumnInfo(name = "ProductName") val productName: String? = null,
    val measurement: String? = null,
    val unit: String? = null,
    val priceUnit: String? = null,
    @ColumnInfo(name = "image") val images: List<String>? = null,
    val quantity: String? = null,
    val actual_price: String? = null
)
