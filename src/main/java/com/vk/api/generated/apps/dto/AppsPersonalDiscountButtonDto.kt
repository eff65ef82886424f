/*
 * A link button with an optional action and title, which Gson fills from JSON and which Android
 * can pass in a Parcel; writeToParcel and CREATOR must keep the same field order, action first and
 * title second.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto

data class AppsPersonalDiscountButtonDto(
    @SerializedName("action")
    val action: BaseLinkButtonActionDto? = null,
    @SerializedName("title")
    val title: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // writeParcelable stores the action's class name before its data, so a null action
            // reads back as null.
            writeParcelable(action, flags)
            writeString(title)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsPersonalDiscountButtonDto> =
            object : Parcelable.Creator<AppsPersonalDiscountButtonDto> {
                override fun createFromParcel(parcel: Parcel): AppsPersonalDiscountButtonDto =
                    with(parcel) {
                    // This class's loader is passed so readParcelable can load the action class by
                    // the name written in writeToParcel.
                    val action = parcel.readParcelable<BaseLinkButtonActionDto>(AppsPersonalDiscountButtonDto::class.java.classLoader)
                        AppsPersonalDiscountButtonDto(
                            action = action,
                            title = readString(),
                        )
                    }

                override fun newArray(size: Int):
                        Array<AppsPersonalDiscountButtonDto?> = arrayOfNulls(size)
            }
    }
}
