package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * appId is the fixed id the sign-up code sends with every user.
 */
@JsonClass(generateAdapter = true)
data class RequestSetUser(val userId: String, val appId: String, val name: String, val mobile: String, val profilePic: String)
