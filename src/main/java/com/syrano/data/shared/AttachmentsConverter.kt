/*
 * Converts between a JSON array string and a list of Attachments. Each call builds a new Moshi
 * instance and a List<Attachments> adapter, so the two methods share no state and can be called in
 * any order.
 */
package com.syrano.data.shared

import com.syrano.data.model.Attachments
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AttachmentsConverter {
    /**
     * Moshi's adapter returns null when the JSON is the literal null.
     */
    fun fromJson(value: String): List<Attachments>? {
        val moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(MutableList::class.java, Attachments::class.java)
        val jsonAdapter = moshi.adapter<List<Attachments>>(type)
        return jsonAdapter.fromJson(value)
    }

    fun toJson(value: List<Attachments>): String {
        val moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(MutableList::class.java, Attachments::class.java)
        val jsonAdapter = moshi.adapter<List<Attachments>>(type)
        return jsonAdapter.toJson(value)
    }
}
