/*
 * Holds three optional strings read from the JSON keys office, remote and data_center, and moves
 * them through an Android Parcel by writing and reading each one in the same fixed order.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @property office Офис.
 * @property remote Удаленно.
 * @property dataCenter Дата-центр.
 */
data class UsersRightsLocationDto(
    @SerializedName("office")
    val office: String? = null,
    @SerializedName("remote")
    val remote: String? = null,
    @SerializedName("data_center")
    val dataCenter: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The strings are written in constructor order, and CREATOR reads them back by position only,
     * so reordering them here without the same change there swaps values between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(office)
        dest.writeString(remote)
        dest.writeString(dataCenter)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersRightsLocationDto> =
            object : Parcelable.Creator<UsersRightsLocationDto> {
                // A null written by writeString comes back as null from readString, so absent
                // fields stay absent.
                override fun createFromParcel(source: Parcel): UsersRightsLocationDto =
                    UsersRightsLocationDto(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                    )

                override fun newArray(size: Int): Array<UsersRightsLocationDto?> = arrayOfNulls(size)
            }
    }
}
