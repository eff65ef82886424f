package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "send_widget" and "open_app" of [AppsGetAttachPickerListResponseDto].
 * Nothing in this tree reads its fields, so an instance keeps none: Gson skips the object's
 * contents, and it writes nothing to a parcel.
 */
class AppsActionForMessengerDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsActionForMessengerDto> = object : Parcelable.Creator<AppsActionForMessengerDto> {
            override fun createFromParcel(parcel: Parcel): AppsActionForMessengerDto = AppsActionForMessengerDto()

            override fun newArray(size: Int): Array<AppsActionForMessengerDto?> = arrayOfNulls(size)
        }
    }
}
