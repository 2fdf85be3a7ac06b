/*
 * Moshi adapter methods for List<String> image fields. fromJson accepts either a bare string or an
 * array and always returns a list. toJson always writes an array, so reading "a.jpg" and writing
 * it back gives ["a.jpg"].
 */
package com.syrano.data.model.order

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/** Reads a product's images given either as one string or as an array; writes an array. */
class ImgVarAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): List<String> {
        val images = ArrayList<String>()
        if (reader.peek() == JsonReader.Token.STRING) {
            images.add(reader.nextString())
        } else {
            reader.beginArray()
            while (reader.hasNext()) images.add(reader.nextString())
            reader.endArray()
        }
        return images
    }

    @ToJson
    fun toJson(writer: JsonWriter, images: List<String>) {
        writer.beginArray()
        images.forEach { writer.value(it) }
        writer.endArray()
    }
}
