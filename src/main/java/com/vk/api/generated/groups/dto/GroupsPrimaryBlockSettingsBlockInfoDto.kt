/*
 * Carries four optional text fields and moves them through an Android Parcel, while Gson fills
 * them from the JSON keys named in the annotations. A Parcel holds values by position, not by
 * name, so writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsPrimaryBlockSettingsBlockInfoDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("empty_state_button_title")
    val emptyStateButtonTitle: String? = null,
    @SerializedName("empty_state_button_link")
    val emptyStateButtonLink: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(emptyStateButtonTitle)
        dest.writeString(emptyStateButtonLink)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsPrimaryBlockSettingsBlockInfoDto> {
            // Reads the four strings back in the order writeToParcel wrote them; any of them may
            // come back null, which the nullable properties accept as is.
            override fun createFromParcel(parcel: Parcel) = GroupsPrimaryBlockSettingsBlockInfoDto(
                title = parcel.readString(),
                description = parcel.readString(),
                emptyStateButtonTitle = parcel.readString(),
                emptyStateButtonLink = parcel.readString()
            )

            override fun newArray(size: Int): Array<GroupsPrimaryBlockSettingsBlockInfoDto?> = arrayOfNulls(size)
        }
    }
}
