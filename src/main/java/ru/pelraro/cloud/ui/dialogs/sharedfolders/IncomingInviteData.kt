/*
 * Carries an invite's token, folder name and owner name, and writes them to a Parcel so the dialog
 * can keep them in its arguments.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders

import android.os.Parcel
import android.os.Parcelable

data class IncomingInviteData(
    val token: String,
    val folderName: String,
    val ownerName: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The fields must be written in the same order that createFromParcel reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(folderName)
        dest.writeString(ownerName)
    }

    class IncomingInviteParcelCreator: Parcelable.Creator<IncomingInviteData> {
        override fun createFromParcel(parcel: Parcel): IncomingInviteData {
            // Each !! throws if a null string was read back.
            return IncomingInviteData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IncomingInviteData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup finds by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IncomingInviteData> = IncomingInviteParcelCreator()
    }
}
