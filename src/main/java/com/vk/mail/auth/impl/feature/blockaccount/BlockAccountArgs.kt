/*
 * Carries the email and accounts-list flag for the block-account screen, flattening them into a
 * Parcel and rebuilding them through ArgsCreator.
 */
package com.vk.mail.auth.impl.feature.blockaccount

import android.os.Parcel
import android.os.Parcelable

data class BlockAccountArgs(
    val email: String,
    val fromAccountsList: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel: the email first, then the flag stored as 1 for true
     * and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeInt(if (fromAccountsList) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BlockAccountArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<BlockAccountArgs> {
        override fun createFromParcel(parcel: Parcel): BlockAccountArgs {
            return BlockAccountArgs(
                email = parcel.readString()!!,
                fromAccountsList = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BlockAccountArgs?> = arrayOfNulls(size)
    }
}
