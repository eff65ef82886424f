/*
 * Holds one mail account for the presentation layer and parcels it by hand, so writeToParcel and
 * CREATOR must handle the fields in the same order. Each nullable non-string field is preceded by
 * an int presence marker. A present AccountBlockInfo is written inline by its own writeToParcel
 * and read back by its CREATOR from the same parcel.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class MailAccount(
    val firstName: String,
    val lastName: String,
    val email: String,
    val avatarUrl: String?,
    val secondFactor: Boolean? = null,
    val blocked: AccountBlockInfo? = null,
    val isAuthorized: Boolean = false,
) : Parcelable {
    /**
     * Computed once at construction. An empty lastName leaves a trailing space, so "Ann" and ""
     * give "Ann ".
     */
    val fullName = "$firstName $lastName"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(firstName)
            writeString(lastName)
            writeString(email)
            // writeString accepts null, so avatarUrl needs no marker. The other strings are read
            // back with !! and must not be null.
            writeString(avatarUrl)
            // A null secondFactor takes one int (0) and a set one takes two: the marker 1, then 1
            // or 0. For example, false is written as 1, 0.
            if (secondFactor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (secondFactor) 1 else 0)
            }
            if (blocked == null) {
                writeInt(0)
            } else {
                writeInt(1)
                blocked.writeToParcel(dest, flags)
            }
            writeInt(if (isAuthorized) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MailAccount> {
            override fun createFromParcel(parcel: Parcel): MailAccount = with(parcel) {
                MailAccount(
                    firstName = readString()!!,
                    lastName = readString()!!,
                    email = readString()!!,
                    avatarUrl = readString(),
                    secondFactor = if (readInt() == 0) {
                        null
                    } else {
                        readInt() != 0
                    },
                    blocked = if (readInt() == 0) {
                        null
                    } else {
                        // Consumes the nested reason and flag directly from the current parcel
                        // position, which matches the inline write in writeToParcel.
                        AccountBlockInfo.CREATOR.createFromParcel(parcel)
                    },
                    isAuthorized = readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MailAccount?> = arrayOfNulls(size)
        }
    }
}
