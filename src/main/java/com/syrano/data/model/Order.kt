package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import com.syrano.data.model.order.Product
import java.io.Serializable

/** An order (table `orders`); its products are stored as a JSON list. */
@JsonClass(generateAdapter = true)
@Entity(tableName = "orders")
data class Order(
    @PrimaryKey val orderId: String? = "",
    val postId: String? = null,
    val snapshot: String? = "",
    val name: String? = "",
    val number: String? = "",
    val address: String? = "",
    val details: String? = "",
    val isDelivered: Boolean = false,
    val paymentMode: String? = "",
    val transactionStatus: String? = "",
    val transactionId: String? = "",
    val deliveryType: String? = "",
    val datetime: String? = null,
    val products: MutableList<Product> = mutableListOf(),
    val status: String? = "",
    val price: String? = "",
    val description: String? = "",
    val token: String? = ""
) : Serializable
