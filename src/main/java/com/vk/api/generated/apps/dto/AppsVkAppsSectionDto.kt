/*
 * Holds one apps section (a count, an id, a list of apps, a title and an optional view type), with
 * JSON keys mapped by Gson annotations, and lets it travel in an Android Parcel. writeToParcel and
 * createFromParcel must handle fields in the same order: count, id, item count, the items, title,
 * then a flag and the optional view type. Changing the order on only one side would assign values
 * to the wrong fields.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AppsVkAppsSectionDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("id")
    private val id: String,
    @SerializedName("items")
    private val items: List<AppsAppDto>,
    @SerializedName("title")
    private val title: String,
    @SerializedName("view_type")
    private val viewType: AppsVkAppsSectionViewTypeDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count
        )
        dest.writeString(id
        )
        // The size goes first so the reader knows how many items follow; an empty list writes only
        // 0.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        dest.writeString(title
        )
        // Presence flag followed by the view type itself
        if (viewType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            viewType.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppsVkAppsSectionDto> = object :
                Parcelable.Creator<AppsVkAppsSectionDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppsVkAppsSectionDto {
                val count = parcel.readInt()
                val id = requireNotNull(parcel.readString())
                val itemsSize = parcel.readInt()
                val items = ArrayList<AppsAppDto?>(itemsSize)
                var index = 0
                while (index != itemsSize) {
                    // Each item is read with this class's class loader, matching the per-item
                    // writeParcelable call.
                    items.add(parcel.readParcelable(AppsVkAppsSectionDto::class.java.classLoader))
                    index++
                }
                return AppsVkAppsSectionDto(
                count = count,
id = id,
items = items as List<AppsAppDto>,
title = requireNotNull(parcel.readString()),
viewType = if (parcel.readInt() == 0) null else AppsVkAppsSectionViewTypeDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AppsVkAppsSectionDto?> = arrayOfNulls(size)
        }
    }
}
