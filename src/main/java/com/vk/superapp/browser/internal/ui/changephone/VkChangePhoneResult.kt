/*
 * Defines the two outcomes of a phone change that can travel through a Parcel: Success, which
 * carries a phone mask, and the singleton Error. Each case has its own CREATOR, so a reader must
 * ask for the concrete type it expects.
 */
package com.vk.superapp.browser.internal.ui.changephone

import android.os.Parcel
import android.os.Parcelable

sealed interface VkChangePhoneResult : Parcelable {

    class Success(val phoneMask: String) : VkChangePhoneResult {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phoneMask)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                // Reads back the single string that writeToParcel wrote; the !! throws if the
                // parcel holds null there.
                override fun createFromParcel(parcel: Parcel) = Success(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Success>(size)
            }
        }
    }

    object Error : VkChangePhoneResult {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int that createFromParcel reads and drops, which keeps both sides
            // consuming the same data; the result is always the Error object itself.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                parcel.readInt()
                return Error
            }

            override fun newArray(size: Int) = arrayOfNulls<Error>(size)
        }
    }
}
