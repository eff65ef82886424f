package com.vk.api.generated.nft.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The collection an NFT belongs to.
 */
data class NftCollectionShortDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NftCollectionShortDto> = object : Parcelable.Creator<NftCollectionShortDto> {
            override fun createFromParcel(parcel: Parcel): NftCollectionShortDto {
                val loader = NftCollectionShortDto::class.java.classLoader
                return NftCollectionShortDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<NftCollectionShortDto?> = arrayOfNulls(size)
        }
    }
}
