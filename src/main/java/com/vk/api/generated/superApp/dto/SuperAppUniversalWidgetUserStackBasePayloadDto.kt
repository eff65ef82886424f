/*
 * Holds a widget payload of image blocks with an optional action and an optional count. Gson fills
 * it from JSON through the serialized names, and it moves between Android components as a
 * Parcelable. writeToParcel lays the fields out in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two must always change together.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param items - Блоки с изображениями.
 * @param action - Действие.
 */
public data class SuperAppUniversalWidgetUserStackBasePayloadDto(
    @SerializedName("items")
    private val items: List<SuperAppUniversalWidgetImageBlockDto>,
    @SerializedName("action")
    private val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("count")
    private val count: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The length prefix tells the reader how many items follow and how big to make its list;
        // an empty list writes only 0.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        // A null action is allowed here and comes back as null from readParcelable on the reading
        // side.
        dest.writeParcelable(action, flags)
        // A leading 0 marks a missing count, 1 is followed by the value
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetUserStackBasePayloadDto> =
                object : Parcelable.Creator<SuperAppUniversalWidgetUserStackBasePayloadDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetUserStackBasePayloadDto {
                // Reads mirror writeToParcel step for step. With two items and count 5, the parcel
                // holds 2, item, item, action, 1, 5, and this method consumes them in that order.
                val size = parcel.readInt()
                val items = ArrayList<SuperAppUniversalWidgetImageBlockDto?>(size)
                var i = 0
                // Loops exactly size times, so a size of 0 leaves the list empty.
                while (i != size) {
                    items.add(parcel.readParcelable(SuperAppUniversalWidgetUserStackBasePayloadDto::class.java.classLoader))
                    i++
                }
                val action = parcel.readParcelable<SuperAppUniversalWidgetActionDto>(SuperAppUniversalWidgetUserStackBasePayloadDto::class.java.classLoader)
                // A null count uses up one int and a present count uses up two.
                val count = if (parcel.readInt() == 0) null else parcel.readInt()
                // Passes the list filled with nullable slots on as the non-null element type the
                // constructor takes; no element is checked or copied.
                @Suppress("UNCHECKED_CAST")
                val itemList = items as List<SuperAppUniversalWidgetImageBlockDto>
                return SuperAppUniversalWidgetUserStackBasePayloadDto(
                    items = itemList,
                    action = action,
                    count = count
                )
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<SuperAppUniversalWidgetUserStackBasePayloadDto?> =
                    arrayOfNulls(size)
        }
    }
}
