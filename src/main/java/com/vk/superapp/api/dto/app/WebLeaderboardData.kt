/*
 * Wraps an app, its leaderboard entries and the user's result for parceling. The list is written
 * as a count followed by each entry's own writeToParcel output, and the creator reads the count
 * first, then that many entries through WebGameLeaderboard.CREATOR.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebApiApplication

data class WebLeaderboardData(
    val apiApplication: WebApiApplication,

    val leaderboard: ArrayList<WebGameLeaderboard>,

    val userResult: Int
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(apiApplication, flags)
        dest.writeInt(leaderboard.size)
        leaderboard.forEach {
            // Entries are written inline rather than through writeParcelable, so no class name
            // precedes them and the reader must call the entry creator directly.
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(userResult)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebLeaderboardData> = ParcelableCreator()
    }

    class ParcelableCreator : Parcelable.Creator<WebLeaderboardData> {
        override fun createFromParcel(parcel: Parcel): WebLeaderboardData {
            val apiApplication: WebApiApplication = parcel.readParcelable(WebLeaderboardData::class.java.classLoader)!!

            val leaderboardSize = parcel.readInt()
            // Capacity is preset to the count; a count of 0 yields an empty list and the loop does
            // not run.
            val leaderboard: ArrayList<WebGameLeaderboard> = ArrayList(leaderboardSize)
            for (i in 0 until leaderboardSize) {
                leaderboard.add(WebGameLeaderboard.CREATOR.createFromParcel(parcel))
            }
            val userResult = parcel.readInt()

            return WebLeaderboardData(apiApplication, leaderboard, userResult)
        }

        override fun newArray(size: Int): Array<WebLeaderboardData?> {
            return arrayOfNulls(size)
        }
    }
}
