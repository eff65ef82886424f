/*
 * Holds the optional fields of a restore-check response and implements Parcelable by hand.
 * writeToParcel and createFromParcel must keep the same order: six strings, then extendedRestore,
 * then profile. Each nullable non-string field is preceded by an int marker, 0 for null and 1 for
 * present.
 */
package com.vk.emailforwarding.data

import android.os.Parcel
import android.os.Parcelable

public data class CheckRestoreResponse(
    val nextStepUrl: String? = null,
    val errorCode: String? = null,
    val errorText: String? = null,
    val authAction: String? = null,
    val authToken: String? = null,
    val restoreHash: String? = null,
    val extendedRestore: Boolean? = null,
    val profile: ShortUserInfo? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nextStepUrl)
        dest.writeString(errorCode)
        dest.writeString(errorText)
        dest.writeString(authAction)
        dest.writeString(authToken)
        dest.writeString(restoreHash)
        // A present value writes two ints, so false gives 1 then 0, while null writes only 0.
        if (extendedRestore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (extendedRestore) 1 else 0)
        }
        if (profile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The profile is written inline without a class name, so the reader calls
            // ShortUserInfo.CREATOR directly.
            profile.writeToParcel(dest, flags)
        }
    }

    private object ParcelCreator : Parcelable.Creator<CheckRestoreResponse> {
        /**
         * Arguments are evaluated in order, so each marker is read before its value; reordering
         * them would misread the parcel.
         */
        override fun createFromParcel(source: Parcel): CheckRestoreResponse = CheckRestoreResponse(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else ShortUserInfo.CREATOR.createFromParcel(source),
        )

        override fun newArray(size: Int): Array<CheckRestoreResponse?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CheckRestoreResponse> = ParcelCreator
    }
}
