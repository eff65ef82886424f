/*
 * Navigation arguments carrying an optional current email, written to and read from a Parcel by
 * hand.
 */
package com.vk.mail.auth.impl.feature.vkid.dividing

import android.os.Parcel
import android.os.Parcelable

data class VkidDividingArgs(
    val currentEmail: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This single nullable string is the whole parcel layout; createFromParcel must read
        // fields in the same order.
        dest.writeString(currentEmail)
    }

    class ParcelCreator : Parcelable.Creator<VkidDividingArgs?> {
        override fun createFromParcel(parcel: Parcel) = VkidDividingArgs(
            currentEmail = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<VkidDividingArgs>(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()

        fun createEmpty(): VkidDividingArgs = VkidDividingArgs(
            currentEmail = null
        )
    }
}
