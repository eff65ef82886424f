package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How an app ranks its users.
 */
enum class AppsAppLeaderboardTypeDto(val value: Int) : Parcelable {
    @SerializedName("0")
    NOT_SUPPORTED(0),
    @SerializedName("1")
    LEVELS(1),
    @SerializedName("2")
    POINTS(2);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppLeaderboardTypeDto> = object : Parcelable.Creator<AppsAppLeaderboardTypeDto> {
            override fun createFromParcel(parcel: Parcel): AppsAppLeaderboardTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppsAppLeaderboardTypeDto?> = arrayOfNulls(size)
        }
    }
}
