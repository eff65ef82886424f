/*
 * Holds an app's type, placeholder details and a mobile controls type code, mapped from JSON by
 * Gson through the serialized names, and passes them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: app type, placeholder info,
 * then the flagged controls type, or every later read picks up the wrong value.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsAppPlaceholderDto(
    @SerializedName("app_type")
    val appType: AppsAppTypeDto? = null,
    @SerializedName("placeholder_info")
    val placeholderInfo: AppsAppPlaceholderInfoDto? = null,
    @SerializedName("mobile_controls_type")
    val mobileControlsType: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nested values go through writeParcelable, which records their class so readParcelable
        // can rebuild them, null values included.
        writeParcelable(appType, flags)
        writeParcelable(placeholderInfo, flags)
        // A leading 0 marks a missing value, 1 a present one
        if (mobileControlsType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mobileControlsType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppPlaceholderDto> = object : Parcelable.Creator<AppsAppPlaceholderDto> {
            override fun createFromParcel(parcel: Parcel): AppsAppPlaceholderDto = with(parcel) {
                AppsAppPlaceholderDto(
                    appType = readParcelable(AppsAppPlaceholderDto::class.java.classLoader),
                    placeholderInfo = readParcelable(AppsAppPlaceholderDto::class.java.classLoader),
                    mobileControlsType = if (readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<AppsAppPlaceholderDto?> = arrayOfNulls(size)
        }
    }
}
