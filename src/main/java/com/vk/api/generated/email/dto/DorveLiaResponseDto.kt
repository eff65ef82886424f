/*
 * Carries a status flag plus an optional username, reason, numeric reason code and list of
 * suggestions taken from JSON, and round-trips them through a Parcel. writeToParcel and the
 * private constructor must agree on order: status as an int, two nullable strings, a presence
 * marker before the reason code, then the string list.
 */
package com.vk.api.generated.email.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DorveLiaResponseDto(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("reason_code")
    val reasonCode: Int? = null,
    @SerializedName("suggestions")
    val suggestions: List<String>? = null
) : Parcelable {
    /**
     * status comes back true for any nonzero int, while the writer only ever writes 1 or 0.
     */
    private constructor(parcel: Parcel) : this(
        status = (parcel.readInt() != 0),
        username = parcel.readString(),
        reason = parcel.readString(),
        reasonCode = if (parcel.readInt() == 0) null else parcel.readInt(),
        suggestions = parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (status) 1 else 0)
        parcel.writeString(username)
        parcel.writeString(reason)
        // A Parcel int cannot be null, so a 1/0 marker comes first; e.g. reasonCode 5 writes 1
        // then 5, while null writes only 0 and the reader skips the second read.
        if (reasonCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(reasonCode)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(suggestions)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorveLiaResponseDto> = object : Parcelable.Creator<DorveLiaResponseDto> {
            override fun createFromParcel(parcel: Parcel): DorveLiaResponseDto = DorveLiaResponseDto(parcel)

            override fun newArray(size: Int): Array<DorveLiaResponseDto?> = arrayOfNulls(size)
        }
    }
}
