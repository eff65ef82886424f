/*
 * Carries the mail-restore screen options across Android Parcels: an optional prefilled email and
 * five Boolean switches. writeToParcel and ParcelCreator must keep the same field order, since the
 * parcel is read back purely by position.
 */
package com.vk.emailforwarding.ui.mailrestore

import android.os.Parcel
import android.os.Parcelable

data class MailRestoreArguments(
        val prefilledEmail: String?,
        val enableAllEmailWithoutBlocked: Boolean,
        val enableNpcUnblock: Boolean,
        val enableMailVkIdRebind: Boolean,
        val enableMrimUnblock: Boolean,
        val closeOnReturnToInputEmail: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0; createFromParcel treats any nonzero int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prefilledEmail)
        dest.writeInt(if (enableAllEmailWithoutBlocked) 1 else 0)
        dest.writeInt(if (enableNpcUnblock) 1 else 0)
        dest.writeInt(if (enableMailVkIdRebind) 1 else 0)
        dest.writeInt(if (enableMrimUnblock) 1 else 0)
        dest.writeInt(if (closeOnReturnToInputEmail) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<MailRestoreArguments> {
        override fun newArray(size: Int): Array<MailRestoreArguments?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): MailRestoreArguments = MailRestoreArguments(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
        )
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparceling this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MailRestoreArguments> = ParcelCreator()
    }
}
