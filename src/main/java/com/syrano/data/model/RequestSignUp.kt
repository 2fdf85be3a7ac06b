/*
 * Moshi sign-up body: name, mobile, profile picture and country code.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSignUp(val name: String, val mobile: String, val profilePic: String, val countryCode: String)
