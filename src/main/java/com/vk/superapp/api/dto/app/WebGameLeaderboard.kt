/*
 * Carries one leaderboard entry through Android parcels: writeToParcel emits the fields in a fixed
 * order and ParcelableCreator reads them back in that same order, so both sides must change
 * together. The boolean travels as an int, 1 or 0.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.user.WebUserShortInfo

data class WebGameLeaderboard(
    val userProfile: WebUserShortInfo?,

    val userId: UserId,

    val intValue: Int,

    var place: Int = 0,

    val isPoints: Boolean,
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(userProfile, flags)
        dest.writeParcelable(userId, flags)
        dest.writeInt(intValue)
        dest.writeInt(place)
        dest.writeInt(if (isPoints) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {

        private const val KEY_USER_ID = "user_id"
        private const val KEY_POINTS = "points"
        private const val KEY_LEVEL = "level"
        private const val KEY_SCORE = "score"

        @JvmField
        val CREATOR: Parcelable.Creator<WebGameLeaderboard> = ParcelableCreator()
    }

    class ParcelableCreator : Parcelable.Creator<WebGameLeaderboard> {
        override fun createFromParcel(parcel: Parcel): WebGameLeaderboard {
            // Arguments are positional and must follow the write order; place is read explicitly,
            // so its default of 0 is not used here.
            return WebGameLeaderboard(
                parcel.readParcelable(WebGameLeaderboard::class.java.classLoader),
                parcel.readParcelable(WebGameLeaderboard::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<WebGameLeaderboard?> {
            return arrayOfNulls(size)
        }
    }
}
