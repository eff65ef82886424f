/*
 * Carries a merge mode and its append settings. Gson fills them from JSON through the
 * @SerializedName keys, and they move between Android components in a Parcel. The parcel holds the
 * enum's name string, followed by whatever the append object writes. createFromParcel reads the
 * two back in that same order, so the write side and the read side must change together.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountInfoCacheNewsfeedSmartFeedMergeDto(
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("append")
    val append: AccountInfoCacheNewsfeedSmartFeedMergeAppendDto
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        append.writeToParcel(dest, flags)
    }

    enum class TypeDto(private val value: String) : Parcelable {
        @SerializedName("reset")
        RESET("reset"),

        @SerializedName("append")
        APPEND("append");

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the constant's name rather than its wire value, so that valueOf can map it
            // back. A null string throws at the !!, and an unknown name throws in valueOf.
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<TypeDto> {
            override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoCacheNewsfeedSmartFeedMergeDto> {
        override fun createFromParcel(parcel: Parcel): AccountInfoCacheNewsfeedSmartFeedMergeDto = AccountInfoCacheNewsfeedSmartFeedMergeDto(
            TypeDto.CREATOR.createFromParcel(parcel),
            AccountInfoCacheNewsfeedSmartFeedMergeAppendDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AccountInfoCacheNewsfeedSmartFeedMergeDto?> = arrayOfNulls(size)
    }
}
