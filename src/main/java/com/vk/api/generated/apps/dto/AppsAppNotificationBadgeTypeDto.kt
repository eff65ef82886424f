package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The badge an app shows for news.
 */
enum class AppsAppNotificationBadgeTypeDto(val value: String) : Parcelable {
    @SerializedName("new")
    NEW("new"),
    @SerializedName("notification")
    NOTIFICATION("notification");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppNotificationBadgeTypeDto> = object : Parcelable.Creator<AppsAppNotificationBadgeTypeDto> {
            override fun createFromParcel(parcel: Parcel): AppsAppNotificationBadgeTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppsAppNotificationBadgeTypeDto?> = arrayOfNulls(size)
        }
    }
}
