/*
 * Holds the size and URL of an NFT photo, parsed by Gson and passed around as a Parcelable.
 * writeToParcel writes width, height, url and type in that order, and createFromParcel reads the
 * same sequence. Width and height use an int presence marker before their value, while the strings
 * rely on writeString's own null handling.
 */
package com.vk.api.generated.nft.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelIntPairWriter
import com.google.gson.annotations.SerializedName

data class NftPhotoMaxSizeDataDto(
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable values are prefixed with a presence marker: 0 for null, 1 otherwise
        when(width) {
            null -> writeInt(0)
            else -> {
                ParcelIntPairWriter.writeIntPair(dest, 1, width)
            }
        }
        when(height) {
            null -> writeInt(0)
            else -> {
                ParcelIntPairWriter.writeIntPair(dest, 1, height)
            }
        }
        writeString(url)
        writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NftPhotoMaxSizeDataDto> = NftPhotoMaxSizeDataDtoCreator()
    }

    class NftPhotoMaxSizeDataDtoCreator : Parcelable.Creator<NftPhotoMaxSizeDataDto> {
        /**
         * A 0 marker means null and no value int follows. For example, an absent width and a
         * height of 300 are read as marker 0, marker 1, then 300.
         */
        override fun createFromParcel(parcel: Parcel): NftPhotoMaxSizeDataDto =
                NftPhotoMaxSizeDataDto(width = when(parcel.readInt()) {0 -> null else -> parcel.readInt()},height = when(parcel.readInt()) {0 -> null else -> parcel.readInt()},url = parcel.readString(),type = parcel.readString())

        override fun newArray(size: Int): Array<NftPhotoMaxSizeDataDto?> = arrayOfNulls(size)
    }
}
