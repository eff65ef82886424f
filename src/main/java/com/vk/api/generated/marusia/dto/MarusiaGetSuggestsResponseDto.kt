/*
 * Wraps the get_suggests item list and parcels it as a count followed by each suggest, leaving
 * each element's layout to MarusiaSuggestDto's own writeToParcel and CREATOR.
 */
package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Ответ метода get_suggests
 *
 * @param items - Список саджестов
 */
data class MarusiaGetSuggestsResponseDto(
    @SerializedName("items")
    val items: List<MarusiaSuggestDto>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MarusiaGetSuggestsResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarusiaGetSuggestsResponseDto = with(parcel) {
            // The count is read first to presize the list and to bound the loop: a count of 3
            // makes exactly three createFromParcel calls on the same parcel, each one resuming
            // where the last stopped.
            val size = readInt()
            val list = ArrayList<MarusiaSuggestDto>(size)
            repeat(size) {
                list.add(MarusiaSuggestDto.CREATOR.createFromParcel(parcel))
            }
            MarusiaGetSuggestsResponseDto(
                items = list,
            )
        }
        override fun newArray(size: Int): Array<MarusiaGetSuggestsResponseDto?> = arrayOfNulls(size)
    }
}
