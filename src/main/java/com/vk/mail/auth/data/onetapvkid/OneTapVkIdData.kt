package com.vk.mail.auth.data.onetapvkid

import android.os.Parcel
import android.os.Parcelable

/** The mail account a one-tap VK ID sign-in is for, and how it goes on. */
data class OneTapVkIdData(
    val email: String,
    val type: OneTapFlowType,
) : Parcelable {

    /** Writes the fields only, no class tag: [CREATOR] reads them back in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        when (type) {
            is OneTapFlowType.Password -> {
                dest.writeInt(0)
                dest.writeString(type.password)
            }
            is OneTapFlowType.AlreadyBindToCurrentVkId -> {
                dest.writeInt(1)
                dest.writeString(type.email)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OneTapVkIdData> {
        override fun createFromParcel(parcel: Parcel): OneTapVkIdData {
            val email = parcel.readString()!!
            val type = if (parcel.readInt() == 0) {
                OneTapFlowType.Password(parcel.readString())
            } else {
                OneTapFlowType.AlreadyBindToCurrentVkId(parcel.readString()!!)
            }
            return OneTapVkIdData(email, type)
        }

        override fun newArray(size: Int): Array<OneTapVkIdData?> = arrayOfNulls(size)
    }
}
