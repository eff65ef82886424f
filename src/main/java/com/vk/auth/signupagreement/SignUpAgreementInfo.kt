/*
 * Holds two sign-up agreement flags and parcels each as an int, 1 for true and 0 for false, with
 * isRequired first.
 */
package com.vk.auth.signupagreement

import android.os.Parcel
import android.os.Parcelable

data class SignUpAgreementInfo(val isRequired: Boolean, val isAccountExisting: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeInt(if (isAccountExisting) 1 else 0)
    }

    class Creator : Parcelable.Creator<SignUpAgreementInfo> {

        /**
         * Reads in write order, and any nonzero int counts as true.
         */
        override fun createFromParcel(parcel: Parcel) = SignUpAgreementInfo(
            isRequired = parcel.readInt() != 0,
            isAccountExisting = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SignUpAgreementInfo>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SignUpAgreementInfo> = Creator()
    }
}
