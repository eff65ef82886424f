/*
 * Explains why an app is shown as a placeholder with a required subtitle and reason code, plus an
 * optional title, action button and list of suggested app ids. Parcel writing and reading mirror
 * each other field by field, and each optional nested value or list is preceded by an int flag.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsAppPlaceholderInfoDto (
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("reason")
    val reason: Int,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("action_button")
    val actionButton: AppsAppPlaceholderInfoActionButtonDto? = null,
    @SerializedName("suggested_apps_ids")
    val suggestedAppsIds: List<Int>? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(subtitle)
        writeInt(reason)
        writeString(title)
        // A leading 0 marks a missing value, 1 a present one
        if (actionButton == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The button is written inline through its own writeToParcel rather than
            // writeParcelable, so no class name is stored and the reader must call its CREATOR
            // directly.
            actionButton.writeToParcel(dest, flags)
        }
        if (suggestedAppsIds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The list is stored as its size followed by each id, so [5, 7] becomes 1, 2, 5, 7
            // including the flag, and an empty list writes 1, 0.
            writeInt(suggestedAppsIds.size)
            suggestedAppsIds.forEach { writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppPlaceholderInfoDto> = object : Parcelable.Creator<AppsAppPlaceholderInfoDto> {
            override fun createFromParcel(parcel: Parcel): AppsAppPlaceholderInfoDto {
                return AppsAppPlaceholderInfoDto(
                    subtitle = parcel.readString()!!,
                    reason = parcel.readInt(),
                    title = parcel.readString(),
                    actionButton = if (parcel.readInt() == 0) null else AppsAppPlaceholderInfoActionButtonDto.CREATOR.createFromParcel(
                        parcel
                    ),
                    suggestedAppsIds = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<Int>(size)
                        repeat(size) { list.add(parcel.readInt()) }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<AppsAppPlaceholderInfoDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
