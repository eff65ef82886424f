/*
 * A Parcelable holder for a user's phone, names, photo200 value and two optional flags, written
 * and read back in the same field order. Each nullable Boolean is stored as a presence int,
 * followed by a value int only when present.
 */
package com.vk.emailforwarding.data

import android.os.Parcel
import android.os.Parcelable

data class ShortUserInfo(
    val phone: String?,
    val firstName: String?,
    val lastName: String?,
    val photo200: String?,
    val extendedRestore: Boolean?,
    val deleted: Boolean?
) : Parcelable {
    /**
     * Both names are joined with one space only when both are present. Otherwise this yields
     * firstName or an empty string, so a lone lastName is dropped.
     */
    val fullName get() = if (firstName != null && lastName != null) {
        "$firstName $lastName"
    } else {
        firstName.orEmpty()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(phone)
            writeString(firstName)
            writeString(lastName)
            writeString(photo200)

            // For example, null writes 0, true writes 1 then 1, and false writes 1 then 0.
            if (extendedRestore == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (extendedRestore) 1 else 0)
            }

            if (deleted == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (deleted) 1 else 0)
            }
        }
    }

    /**
     * Android looks up the creator through the field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ShortUserInfo> {
        override fun createFromParcel(`in`: Parcel): ShortUserInfo {
            // Arguments are evaluated left to right, so the reads must match the order used in
            // writeToParcel. Within each flag, the presence int is read before the value int.
            return ShortUserInfo(
                phone = `in`.readString(),
                firstName = `in`.readString(),
                lastName = `in`.readString(),
                photo200 = `in`.readString(),
                extendedRestore = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                deleted = if (`in`.readInt() == 0) null else `in`.readInt() != 0

            )
        }

        override fun newArray(size: Int): Array<ShortUserInfo?> {
            // Every slot starts as null.
            return Array(size) {
                null
            }
        }
    }
}
