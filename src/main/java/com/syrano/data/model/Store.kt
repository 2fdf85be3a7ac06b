package com.syrano.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A product of the store (table `store`). As read by the store queries, isInCart holds the
 * product's id when it is in the cart (else null) and quantity the cart's quantity.
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "store")
data class Store(
    @PrimaryKey val productId: String = "",
    val userId: String? = null,
    val name: String? = null,
    @ColumnInfo(name = "image") val images: List<String> = emptyList(),
    val price: String? = null,
    val measurement: String? = null,
    val unit: String? = null,
    val IsOutOfStock: Int = 0,
    val status: String? = null,
    val isInCart: String? = null,
    val quantity: String? = null,
    val description: String? = null,
    val categoryId: String? = null,
    val exclusive_price: String? = null
) : Serializable
