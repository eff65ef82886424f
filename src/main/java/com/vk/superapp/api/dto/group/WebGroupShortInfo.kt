/*
 * Parcelable summary of a group that wraps a WebGroup and a WebImage alongside the screen name,
 * type, description, integer flags and member count. writeToParcel and the Parcel constructor must
 * use the same field order; nested objects are written as parcelables and read back with their own
 * class loaders.
 */
package com.vk.superapp.api.dto.group

import android.os.Parcel
import android.os.Parcelable

import com.vk.external.miniapp.net.app.WebImage

data class WebGroupShortInfo(
    val info: WebGroup,
    val screenName: String,
    val isClosed: Int,
    val type: String,
    val isMember: Int,
    val description: String,
    val membersCount: Int,
    val photo: WebImage,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(info, flags)
            writeString(screenName)
            writeInt(isClosed)
            writeString(type)
            writeInt(isMember)
            writeString(description)
            writeInt(membersCount)
            writeParcelable(photo, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * Each read mirrors writeToParcel in order; the !! calls throw if a nested parcelable or
     * string comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<WebGroup>(WebGroup::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readParcelable<WebImage>(WebImage::class.java.classLoader)!!,
    )

    companion object CREATOR : Parcelable.Creator<WebGroupShortInfo> {

        override fun createFromParcel(parcel: Parcel) = WebGroupShortInfo(parcel)

        override fun newArray(size: Int): Array<WebGroupShortInfo?> {
            return Array(size, { null })
        }
    }
}
