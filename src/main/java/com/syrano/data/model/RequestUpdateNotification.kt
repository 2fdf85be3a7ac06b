package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * tempUid is "0" until the server has given one; notificationId is the push token.
 */
@JsonClass(generateAdapter = true)
data class RequestUpdateNotification(val tempUid: String, val notificationId: String)
