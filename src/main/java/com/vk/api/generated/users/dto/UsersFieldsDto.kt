package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A field of a user the API may be asked to return.
 */
enum class UsersFieldsDto(
    val value: String
) : Parcelable {
    @SerializedName("domain")
    DOMAIN("domain"),
    @SerializedName("is_nft")
    IS_NFT("is_nft"),
    @SerializedName("photo_base")
    PHOTO_BASE("photo_base");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersFieldsDto> = object : Parcelable.Creator<UsersFieldsDto> {
            override fun createFromParcel(parcel: Parcel): UsersFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<UsersFieldsDto?> = arrayOfNulls(size)
        }
    }
}
