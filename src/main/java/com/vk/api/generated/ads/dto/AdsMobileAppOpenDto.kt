/*
 * Holds an app id and an optional URL for opening a mobile app from an ad, filled by Gson and
 * parcelled as two strings in a fixed order.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class AdsMobileAppOpenDto(
    @SerializedName("app_id")
    public val appId: String,
    @SerializedName("open_url")
    public val openUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appId)
        dest.writeString(openUrl)
    }

    public companion object CREATOR : Parcelable.Creator<AdsMobileAppOpenDto> {
        /**
         * appId is non-null, so a null string read from the parcel throws NullPointerException
         * here.
         */
        override fun createFromParcel(parcel: Parcel): AdsMobileAppOpenDto = AdsMobileAppOpenDto(
            appId = parcel.readString()!!,
            openUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<AdsMobileAppOpenDto?> = arrayOfNulls(size)
    }
}
