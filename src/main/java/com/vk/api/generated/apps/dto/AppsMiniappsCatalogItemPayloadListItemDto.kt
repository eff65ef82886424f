/*
 * Describes one list entry with a title, a section id, an optional logo and optional color
 * strings, and writes them to a Parcel in that order. ListItemCreator reads the same four values
 * back positionally, so its argument order must follow writeToParcel.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseImageContainerDto

data class AppsMiniappsCatalogItemPayloadListItemDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("section_id")
    private val sectionId: String,
    @SerializedName("logo")
    private val logo: ExploreWidgetsBaseImageContainerDto? = null,
    @SerializedName("colors")
    private val colors: List<String>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(sectionId)
        dest.writeParcelable(logo, flags)
        // writeStringList accepts a null list, and createStringArrayList returns null for it, so a
        // missing colors field comes back as null rather than an empty list.
        dest.writeStringList(colors)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadListItemDto> = ListItemCreator()
    }

    class ListItemCreator : Parcelable.Creator<AppsMiniappsCatalogItemPayloadListItemDto> {
        override fun createFromParcel(parcel: Parcel) =
            AppsMiniappsCatalogItemPayloadListItemDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(
                    AppsMiniappsCatalogItemPayloadListItemDto::class.java.classLoader
                ),
                parcel.createStringArrayList()
            )

        override fun newArray(size: Int) =
            arrayOfNulls<AppsMiniappsCatalogItemPayloadListItemDto?>(size)
    }
}
