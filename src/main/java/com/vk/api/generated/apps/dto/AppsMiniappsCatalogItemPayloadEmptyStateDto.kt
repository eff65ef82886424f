/*
 * Holds a title, a description and a list of recommended games mapped from JSON by Gson, and moves
 * them through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * EmptyStateCreator reads them back in that same order, so the two sides must change together;
 * each game is handled by AppsMiniappsCatalogGameDto's own writer and CREATOR.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadEmptyStateDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("description")
    private val description: String,
    @SerializedName("recommended_apps")
    private val recommendedApps: List<AppsMiniappsCatalogGameDto>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // list size followed by each item
        dest.writeInt(recommendedApps.size)
        recommendedApps.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadEmptyStateDto> = EmptyStateCreator()
    }

    class EmptyStateCreator : Parcelable.Creator<AppsMiniappsCatalogItemPayloadEmptyStateDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadEmptyStateDto {
            // The !! throws NullPointerException if a null string is read here, which the non-null
            // fields written above never produce.
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val count = parcel.readInt()
            val recommendedApps = ArrayList<AppsMiniappsCatalogGameDto>(count)
            // Reads exactly count games back in their written order; with count 0 the list stays
            // empty and no further bytes are consumed.
            repeat(count) { recommendedApps.add(AppsMiniappsCatalogGameDto.CREATOR.createFromParcel(parcel)) }
            return AppsMiniappsCatalogItemPayloadEmptyStateDto(title, description, recommendedApps)
        }

        override fun newArray(size: Int) = arrayOfNulls<AppsMiniappsCatalogItemPayloadEmptyStateDto?>(size)
    }
}
