/*
 * A picture's fields are written to a Parcel and read back by CREATOR in the same order.
 */
package com.syrano.ui.model

import android.os.Parcel
import android.os.Parcelable

/** A picture on the device: its MediaStore id (0 for a new camera shot), file name and file path. */
data class Image(val id: Long, val name: String, val path: String, var isSelected: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(path)
        // The flag is written as 1 or 0, and createFromParcel reads back only 1 as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel) =
                Image(source.readLong(), source.readString()!!, source.readString()!!, source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }
}
