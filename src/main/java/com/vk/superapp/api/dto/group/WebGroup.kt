/*
 * Parcelable group record holding id, name, photo and a private closed flag. writeToParcel and the
 * Parcel constructor must keep the same field order (long, two strings, then int) or every later
 * value shifts on read.
 */
package com.vk.superapp.api.dto.group

import android.os.Parcel
import android.os.Parcelable

class WebGroup(val id: Long, var name: String, val photo: String, private val closed: Int) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(name)
            writeString(photo)
            writeInt(closed)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WebGroup> {

        override fun createFromParcel(parcel: Parcel) = WebGroup(parcel)

        /**
         * Returns an array of the requested size filled with nulls, for the platform to fill.
         */
        override fun newArray(size: Int): Array<WebGroup?> {
            return Array(size, { null })
        }
    }
}
