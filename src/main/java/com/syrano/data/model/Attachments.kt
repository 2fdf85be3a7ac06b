package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/** A file attached to a post; stored inside the post as JSON by AttachmentsConverter. */
@JsonClass(generateAdapter = true)
data class Attachments(
    val link: String = "",
    val name: String = "",
    val size: String = "",
    val type: String = "",
    val thumbnail: String = ""
) : Serializable
