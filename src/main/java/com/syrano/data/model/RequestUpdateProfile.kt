package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * Finds the user by mobile and sets name and picture.
 */
@JsonClass(generateAdapter = true)
data class RequestUpdateProfile(val name: String, val mobile: String, val profilePic: String, val countryCode: String)
