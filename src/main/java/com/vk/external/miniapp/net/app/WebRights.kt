/*
 * Describes one right with a name, header, description and integer mask, and writes them to a
 * Parcel in that order. The creator reads the same order back. The three strings default to empty
 * rather than null, because the reader asserts they are non-null with !!.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

data class WebRights(
    val name: String = "",
    val header: String = "",
    val description: String = "",
    val mask: Int = 0
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(header)
        dest.writeString(description)
        dest.writeInt(mask)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WebRights> {
        override fun createFromParcel(parcel: Parcel): WebRights {
            return WebRights(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WebRights?> {
            return arrayOfNulls(size)
        }
    }
}
