/*
 * Holds an optional e-mail string and three flags for the auth flow, with a hand-written
 * Parcelable implementation.
 */
package com.vk.mail.auth.api

import android.os.Parcel
import android.os.Parcelable

data class MailAuthFlowConfig(
    val enteredEmail: String?,
    val isSoftVkid: Boolean,
    val isGrayVkidMailPromo: Boolean = false,
    val isVerified: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go in as ints, 1 for true and 0 for false. The order here, the e-mail and then the
     * three flags, must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(enteredEmail)
        dest.writeInt(if (isSoftVkid) 1 else 0)
        dest.writeInt(if (isGrayVkidMailPromo) 1 else 0)
        dest.writeInt(if (isVerified) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MailAuthFlowConfig> {
            override fun createFromParcel(parcel: Parcel): MailAuthFlowConfig {
                // Named arguments are evaluated in source order, so each readInt takes the next
                // flag in write order. Any nonzero int reads as true.
                return MailAuthFlowConfig(
                    enteredEmail = parcel.readString(),
                    isSoftVkid = parcel.readInt() != 0,
                    isGrayVkidMailPromo = parcel.readInt() != 0,
                    isVerified = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MailAuthFlowConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
