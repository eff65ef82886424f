/*
 * Holds a button's id, title and optional icon list, filled from JSON through the Gson field
 * names, and passes it between Android components as a Parcelable. writeToParcel and the nested
 * creator must stay in step: the id, the title, the presence flag, the size and then the icons go
 * out and come back in the same order, so a change on one side needs the same change on the other.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

data class AppsAppForProfileModalCardButtonDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("icons")
    val icons: List<BaseImageDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(title)
            // A leading 0/1 marks whether the list is present, followed by its size and items
            if (icons == null) {
                writeInt(0)
                // Returning here writes no size, so the reader sees flag 0 and reads nothing more
                // for this object.
                return
            }
            writeInt(1)
            writeInt(icons.size)
            for (icon in icons) {
                // writeParcelable also stores each icon's class name, so the reading side needs a
                // class loader to rebuild it.
                writeParcelable(icon, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppForProfileModalCardButtonDto> =
            AppsAppForProfileModalCardButtonDtoCreator()
    }

    class AppsAppForProfileModalCardButtonDtoCreator : Parcelable.Creator<AppsAppForProfileModalCardButtonDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppForProfileModalCardButtonDto {
            val id = parcel.readInt()
            // The title is always written from a non-null String, so a null here means the parcel
            // did not come from writeToParcel, and !! then throws NullPointerException.
            val title = parcel.readString()!!
            val icons: ArrayList<BaseImageDto>?
            if (parcel.readInt() == 0) {
                icons = null
            } else {
                val size = parcel.readInt()
                // The list is presized to the written count: flag 1 with size 2 reads exactly two
                // icons, and size 0 gives an empty list rather than null.
                icons = ArrayList(size)
                var i = 0
                while (i != size) {
                    icons.add(
                        parcel.readParcelable<BaseImageDto>(
                            AppsAppForProfileModalCardButtonDto::class.java.classLoader
                        )!!
                    )
                    i++
                }
            }
            return AppsAppForProfileModalCardButtonDto(id, title, icons)
        }

        override fun newArray(size: Int): Array<AppsAppForProfileModalCardButtonDto?> = arrayOfNulls(size)
    }
}
