/*
 * Carries a frame's height, width and background colour, filled from JSON by Gson and passed
 * between Android components as a Parcelable. The creator reads two Ints and one String in the
 * order writeToParcel writes them.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsAppIframeSettingsDto(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("background_color")
    val backgroundColor: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(height)
            writeInt(width)
            writeString(backgroundColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppIframeSettingsDto> = AppsAppIframeSettingsDtoCreator()
    }

    class AppsAppIframeSettingsDtoCreator : Parcelable.Creator<AppsAppIframeSettingsDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppIframeSettingsDto =
            AppsAppIframeSettingsDto(parcel.readInt(), parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<AppsAppIframeSettingsDto?> = arrayOfNulls(size)
    }
}
