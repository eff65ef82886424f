package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds an optional delay and an optional list of strings, filled by Gson and carried in a Parcel.
 * The delay is stored behind an int presence flag. The list relies on writeStringList, which
 * records a null list so that createStringArrayList returns null again.
 */
data class AccountInfoObjectsCommentRestrictionDto(
    @SerializedName("delay")
    val delay: Int? = null,
    @SerializedName("descriptions")
    val descriptions: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // presence flag, then the value
        if (delay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delay)
        }
        dest.writeStringList(descriptions)
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoObjectsCommentRestrictionDto> {
        /**
         * Reads the flag, then the delay int if it is present, then the list. The list always
         * comes back as an ArrayList, whatever List type was written.
         */
        override fun createFromParcel(parcel: Parcel): AccountInfoObjectsCommentRestrictionDto = AccountInfoObjectsCommentRestrictionDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<AccountInfoObjectsCommentRestrictionDto?> = arrayOfNulls(size)
    }
}
