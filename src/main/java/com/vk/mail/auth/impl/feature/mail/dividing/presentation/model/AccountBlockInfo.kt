/*
 * Holds a block reason and whether unblocking is allowed, and parcels them by hand. writeToParcel
 * writes the reason and then the flag, and CREATOR reads them back in that same order.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class AccountBlockInfo(
    val reason: String,
    val canUnblock: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(reason)
            // The Boolean travels as 1 or 0, and CREATOR reads any nonzero int back as true.
            writeInt(if (canUnblock) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountBlockInfo> {
            override fun createFromParcel(parcel: Parcel): AccountBlockInfo = with(parcel) {
                AccountBlockInfo(
                    reason = readString()!!,
                    canUnblock = readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<AccountBlockInfo?> = arrayOfNulls(size)
        }
    }
}
