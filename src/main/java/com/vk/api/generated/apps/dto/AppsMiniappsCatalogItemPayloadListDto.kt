/*
 * Holds a list type and its list items and moves them through an Android Parcel: the type is
 * written through its own writeToParcel, followed by the item count and each item. ListCreator
 * reverses those steps in the same order, using each nested type's CREATOR.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadListDto(
    @SerializedName("type")
    private val type: AppsMiniappsCatalogItemPayloadListTypeDto,
    @SerializedName("items")
    private val items: List<AppsMiniappsCatalogItemPayloadListItemDto>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        // list size followed by each item
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadListDto> = ListCreator()
    }

    class ListCreator : Parcelable.Creator<AppsMiniappsCatalogItemPayloadListDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadListDto {
            // The type must be read before the count because writeToParcel put it first; any other
            // order would misalign every later value.
            val type = AppsMiniappsCatalogItemPayloadListTypeDto.CREATOR.createFromParcel(parcel)
            val count = parcel.readInt()
            val items = ArrayList<AppsMiniappsCatalogItemPayloadListItemDto>(count)
            // For count 3, three list items are read back in their original order; count 0 yields
            // an empty list.
            repeat(count) { items.add(AppsMiniappsCatalogItemPayloadListItemDto.CREATOR.createFromParcel(parcel)) }
            return AppsMiniappsCatalogItemPayloadListDto(type, items)
        }

        override fun newArray(size: Int) =
            arrayOfNulls<AppsMiniappsCatalogItemPayloadListDto?>(size)
    }
}
