package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A stack of users shown with a count and a line of text.
 */
data class ExploreWidgetsUserStackDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("description")
    val description: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(count)
        dest.writeValue(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreWidgetsUserStackDto> = object : Parcelable.Creator<ExploreWidgetsUserStackDto> {
            override fun createFromParcel(parcel: Parcel): ExploreWidgetsUserStackDto {
                val loader = ExploreWidgetsUserStackDto::class.java.classLoader
                return ExploreWidgetsUserStackDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<ExploreWidgetsUserStackDto?> = arrayOfNulls(size)
        }
    }
}
