/*
 * Holds the leaderboard response that Gson fills from the JSON fields named in the annotations,
 * and lets it travel in an Android Parcel. writeToParcel writes count, then each list as a size
 * followed by its entries, then userResult, and createFromParcel must read back in exactly that
 * order. Items are written inline by their own writeToParcel, so they carry no class name and are
 * read through AppsLeaderboardDto.CREATOR. For example, two items and one profile give count, 2,
 * item, item, 1, profile, userResult.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserDto

data class AppsGetLeaderboardByAppResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<AppsLeaderboardDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserDto>,
    @SerializedName("user_result")
    val userResult: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
        writeInt(profiles.size)
        profiles.forEach { writeParcelable(it, flags) }
        writeString(userResult)
    }

    companion object CREATOR : Parcelable.Creator<AppsGetLeaderboardByAppResponseDto> {
        /**
         * Needed for the cast of the nullable-typed profile list to List<UsersUserDto> in the
         * return statement.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AppsGetLeaderboardByAppResponseDto {
            val count = parcel.readInt()
            val itemsSize = parcel.readInt()
            val items = ArrayList<AppsLeaderboardDto>(itemsSize)
            repeat(itemsSize) { items.add(AppsLeaderboardDto.CREATOR.createFromParcel(parcel)) }
            val profilesSize = parcel.readInt()
            // Profiles are stored with writeParcelable and read back through this class's loader
            val profiles = ArrayList<UsersUserDto?>(profilesSize)
            repeat(profilesSize) {
                profiles.add(parcel.readParcelable<UsersUserDto>(AppsGetLeaderboardByAppResponseDto::class.java.classLoader))
            }
            val userResult = parcel.readString()
            // The profile list is built as nullable because readParcelable is declared to return a
            // nullable value.
            return AppsGetLeaderboardByAppResponseDto(count, items, profiles as List<UsersUserDto>, userResult)
        }

        override fun newArray(size: Int) = arrayOfNulls<AppsGetLeaderboardByAppResponseDto>(size)
    }
}
