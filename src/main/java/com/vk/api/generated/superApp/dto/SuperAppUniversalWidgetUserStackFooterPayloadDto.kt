/*
 * Carries a required footer text plus image blocks, an optional action and an optional count. Gson
 * fills it from the JSON keys, and it travels between Android components as a Parcelable. The
 * description goes first, followed by the list, the action and the flagged count. Because the
 * parcel stores no field names, createFromParcel must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param description - Текст футера.
 * @param items - Блоки с изображениями.
 * @param action - Действие.
 */
public data class SuperAppUniversalWidgetUserStackFooterPayloadDto(
    @SerializedName("description")
    private val description: String,
    @SerializedName("items")
    private val items: List<SuperAppUniversalWidgetImageBlockDto>,
    @SerializedName("action")
    private val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("count")
    private val count: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The description is written before anything else, so it must also be the first value the
        // reader takes.
        dest.writeString(description)
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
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
        public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetUserStackFooterPayloadDto> =
                object : Parcelable.Creator<SuperAppUniversalWidgetUserStackFooterPayloadDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetUserStackFooterPayloadDto {
                // The !! matches the non-null field, so a parcel whose first value is a null
                // string makes this throw.
                val description = parcel.readString()!!
                // The reader sizes the list from this prefix and then reads that many parcelables.
                val size = parcel.readInt()
                val items = ArrayList<SuperAppUniversalWidgetImageBlockDto?>(size)
                var i = 0
                while (i != size) {
                    items.add(parcel.readParcelable(SuperAppUniversalWidgetUserStackFooterPayloadDto::class.java.classLoader))
                    i++
                }
                val action = parcel.readParcelable<SuperAppUniversalWidgetActionDto>(SuperAppUniversalWidgetUserStackFooterPayloadDto::class.java.classLoader)
                // If count is null, the parcel ends in a single 0 and only that int is read. If
                // count is 3, this reads 1 and then 3.
                val count = if (parcel.readInt() == 0) null else parcel.readInt()
                // Passes the list with nullable slots to the constructor as the non-null element
                // type it takes; the same list object is used.
                @Suppress("UNCHECKED_CAST")
                val itemList = items as List<SuperAppUniversalWidgetImageBlockDto>
                return SuperAppUniversalWidgetUserStackFooterPayloadDto(
                    description = description,
                    items = itemList,
                    action = action,
                    count = count
                )
            }

            // Creates a null-filled array of the given size for the Parcelable machinery.
            override fun newArray(size: Int): Array<SuperAppUniversalWidgetUserStackFooterPayloadDto?> =
                    arrayOfNulls(size)
        }
    }
}
