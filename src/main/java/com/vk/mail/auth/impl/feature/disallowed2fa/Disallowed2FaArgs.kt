/*
 * Carries the email and password for the disallowed two-factor screen, written into a Parcel by
 * hand as two strings in a fixed order.
 */
package com.vk.mail.auth.impl.feature.disallowed2fa

import android.os.Parcel
import android.os.Parcelable

data class Disallowed2FaArgs(
    val email: String,
    val password: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ArgsCreator : Parcelable.Creator<Disallowed2FaArgs> {
        override fun createFromParcel(parcel: Parcel): Disallowed2FaArgs {
            // Reads the two strings in the same order writeToParcel wrote them, email first; a
            // null read throws at the non-null assertion.
            return Disallowed2FaArgs(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Disallowed2FaArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for the creator by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Disallowed2FaArgs> = ArgsCreator()
    }
}
