package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * One user's result on an app's leaderboard.
 */
data class AppsLeaderboardDto(
    @SerializedName("user_id")
    val userId: UserId,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("points")
    val points: Int? = null,
    @SerializedName("score")
    val score: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(userId)
        dest.writeValue(level)
        dest.writeValue(points)
        dest.writeValue(score)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsLeaderboardDto> = object : Parcelable.Creator<AppsLeaderboardDto> {
            override fun createFromParcel(parcel: Parcel): AppsLeaderboardDto {
                val loader = AppsLeaderboardDto::class.java.classLoader
                return AppsLeaderboardDto(
                    parcel.readValue(loader) as UserId,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<AppsLeaderboardDto?> = arrayOfNulls(size)
        }
    }
}
