/*
 * Carries metadata about an NFT's origin. Gson fills it from snake_case JSON keys, and it travels
 * between Android components as a Parcelable. writeToParcel emits the nine fields in declaration
 * order, and NftOriginMetadataDtoCreator.createFromParcel reads them back in the same order, so
 * the two must change together. Every field is nullable. Strings go through
 * writeString/readString. The Booleans and the Int are read back as an int presence marker
 * followed by an int value.
 */
package com.vk.api.generated.nft.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelIntPairWriter
import app.math.ParcelBooleanWriter
import com.google.gson.annotations.SerializedName

data class NftOriginMetadataDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type_name")
    val typeName: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("confirmed")
    val confirmed: Boolean? = null,
    @SerializedName("is_internal")
    val isInternal: Boolean? = null,
    @SerializedName("origin_type")
    val originType: String? = null,
    @SerializedName("vk_user_id")
    val vkUserId: Int? = null,
    @SerializedName("is_nft_avatar")
    val isNftAvatar: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(typeName)
        writeString(image)
        writeString(link)
        // Nullable values are prefixed with a presence marker: 0 for null, 1 otherwise
        when(confirmed) {
            null -> writeInt(0)
            else -> {
                // When this is read back, any nonzero int after the marker becomes true and zero
                // becomes false.
                ParcelBooleanWriter.a(dest, 1, confirmed)
            }
        }
        when(isInternal) {
            null -> writeInt(0)
            else -> {
                ParcelBooleanWriter.a(dest, 1, isInternal)
            }
        }
        writeString(originType)
        when(vkUserId) {
            null -> writeInt(0)
            else -> {
                // After a nonzero marker, createFromParcel takes the next int unchanged as the
                // user id.
                ParcelIntPairWriter.writeIntPair(dest, 1, vkUserId)
            }
        }
        when(isNftAvatar) {
            null -> writeInt(0)
            else -> {
                ParcelBooleanWriter.a(dest, 1, isNftAvatar)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NftOriginMetadataDto> = NftOriginMetadataDtoCreator()
    }

    class NftOriginMetadataDtoCreator : Parcelable.Creator<NftOriginMetadataDto> {
        /**
         * Reading mirrors writeToParcel. A marker of 0 yields null and consumes no value, so a
         * null Boolean takes one int and a present one takes two. Reordering either side shifts
         * every later field.
         */
        override fun createFromParcel(parcel: Parcel): NftOriginMetadataDto =
                NftOriginMetadataDto(name = parcel.readString(),typeName = parcel.readString(),image = parcel.readString(),link = parcel.readString(),confirmed = when(parcel.readInt()) {0 -> null else -> parcel.readInt() != 0},isInternal = when(parcel.readInt()) {0 -> null else -> parcel.readInt() != 0},originType = parcel.readString(),vkUserId = when(parcel.readInt()) {0 -> null else -> parcel.readInt()},isNftAvatar = when(parcel.readInt()) {0 -> null else -> parcel.readInt() != 0})

        override fun newArray(size: Int): Array<NftOriginMetadataDto?> = arrayOfNulls(size)
    }
}
