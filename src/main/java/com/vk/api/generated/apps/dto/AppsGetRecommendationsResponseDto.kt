/*
 * Holds the recommendations response, a count plus a list of hint items, and lets it travel in an
 * Android Parcel. writeToParcel writes count, the item count and then each item inline.
 * createFromParcel reads the same fields in the same order, so the two methods must change
 * together.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsGetRecommendationsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<AppsHintAppItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AppsGetRecommendationsResponseDto> {
        override fun createFromParcel(parcel: Parcel): AppsGetRecommendationsResponseDto {
            val count = parcel.readInt()
            val itemsSize = parcel.readInt()
            // The list is sized up front from the stored count, and that count drives how many
            // items are read.
            val items = ArrayList<AppsHintAppItemDto>(itemsSize)
            repeat(itemsSize) { items.add(AppsHintAppItemDto.CREATOR.createFromParcel(parcel)) }
            return AppsGetRecommendationsResponseDto(count, items)
        }

        override fun newArray(size: Int) = arrayOfNulls<AppsGetRecommendationsResponseDto>(size)
    }
}
