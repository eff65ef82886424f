/*
 * Carries the title and link of a placeholder's action button and copies them to and from an
 * Android Parcel as two strings in a fixed order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsAppPlaceholderInfoActionButtonDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppPlaceholderInfoActionButtonDto> = object : Parcelable.Creator<AppsAppPlaceholderInfoActionButtonDto> {
            override fun createFromParcel(parcel: Parcel): AppsAppPlaceholderInfoActionButtonDto = with(parcel) {
                AppsAppPlaceholderInfoActionButtonDto(
                    title = readString()!!,
                    url = readString()!!
                )
            }

            override fun newArray(size: Int): Array<AppsAppPlaceholderInfoActionButtonDto?> = arrayOfNulls(size)
        }
    }
}
