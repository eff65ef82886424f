package com.vk.api.generated.appWidgets.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class AppWidgetsGetWidgetPreviewTypeDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppWidgetsGetWidgetPreviewTypeDto> = object : Parcelable.Creator<AppWidgetsGetWidgetPreviewTypeDto> {
            override fun createFromParcel(parcel: Parcel): AppWidgetsGetWidgetPreviewTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppWidgetsGetWidgetPreviewTypeDto?> = arrayOfNulls(size)
        }
    }
}
