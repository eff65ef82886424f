package com.vk.mail.auth.data.grayvkid

import android.os.Parcel
import android.os.Parcelable

/** A mail account signed in with a VK ID that is not bound to it yet ("gray" VK ID). */
data class GrayVkidData(
    val email: String,
    val sid: String,
    val showBindOffer: Boolean = false,
    val needRestore: Boolean = false,
    val blockedWithoutPhone: Boolean = false,
) : Parcelable {

    /** Writes the fields only, no class tag: [CREATOR] reads them back in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(sid)
        dest.writeInt(if (showBindOffer) 1 else 0)
        dest.writeInt(if (needRestore) 1 else 0)
        dest.writeInt(if (blockedWithoutPhone) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GrayVkidData> {
        override fun createFromParcel(parcel: Parcel): GrayVkidData = GrayVkidData(
            email = parcel.readString()!!,
            sid = parcel.readString()!!,
            showBindOffer = parcel.readInt() != 0,
            needRestore = parcel.readInt() != 0,
            blockedWithoutPhone = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<GrayVkidData?> = arrayOfNulls(size)
    }
}
