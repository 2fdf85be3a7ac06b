/*
 * ResponseCheckUser wraps a nullable CheckUserData. Its code has no default, so Moshi rejects a
 * data object that lacks code.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import com.syrano.data.model.signup.Value

/**
 * data.code: 0 no such user, 1 user without a finished profile, 2 registered user; value is the user for 1 and 2.
 */
@JsonClass(generateAdapter = true)
data class ResponseCheckUser(val data: CheckUserData? = null)

@JsonClass(generateAdapter = true)
data class CheckUserData(val code: Int, val value: Value? = null)
