/*
 * Carries the email for the white-bind promo screen as a Parcelable fragment argument.
 * writeToParcel writes only the email and CREATOR reads that single string back in the same order.
 * Equality, hashing and toString all depend on email alone.
 */
package com.vk.mail.auth.impl.feature.whitebindpromo

import android.os.Parcel
import android.os.Parcelable

class WhiteBindPromoArgs(
    val email: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhiteBindPromoArgs) return false

        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        return result
    }

    override fun toString(): String {
        return "WhiteBindPromoArgs(email=$email)"
    }

    companion object CREATOR : Parcelable.Creator<WhiteBindPromoArgs> {
        override fun createFromParcel(source: Parcel): WhiteBindPromoArgs {
            // The !! throws if the parcel holds a null string; writeToParcel always writes the
            // non-null email, so a parcel made by this class reads back.
            return WhiteBindPromoArgs(source.readString()!!)
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires for
         * arrays.
         */
        override fun newArray(size: Int): Array<out WhiteBindPromoArgs?> {
            return arrayOfNulls(size)
        }
    }
}
