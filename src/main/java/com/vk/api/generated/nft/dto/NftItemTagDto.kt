package com.vk.api.generated.nft.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A tag of an NFT.
 */
data class NftItemTagDto(
    @SerializedName("title")
    val title: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NftItemTagDto> = object : Parcelable.Creator<NftItemTagDto> {
            override fun createFromParcel(parcel: Parcel): NftItemTagDto {
                val loader = NftItemTagDto::class.java.classLoader
                return NftItemTagDto(
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<NftItemTagDto?> = arrayOfNulls(size)
        }
    }
}
