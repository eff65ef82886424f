/*
 * Holds three required strings for an alert action and parcels them as title, message and action
 * title, in the order the creator reads them back.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AtumAlertActionParametersDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("action_title")
    val actionTitle: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(message)
            writeString(actionTitle)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumAlertActionParametersDto> = AtumAlertActionParametersDtoCreator()
    }

    class AtumAlertActionParametersDtoCreator : Parcelable.Creator<AtumAlertActionParametersDto> {
        /**
         * The fields are non-null, so each read string is asserted. A null read, for example from
         * a parcel written in a different order, throws a NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel) = AtumAlertActionParametersDto(
            title = parcel.readString()!!,
            message = parcel.readString()!!,
            actionTitle = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AtumAlertActionParametersDto?> = arrayOfNulls(size)
    }
}
