/*
 * Carries the user ids of a multi-account set, a flag, a metadata bundle and an account limit
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order: the id count, then each id, the flag as an int, the bundle, then the
 * limit.
 */
package com.vk.auth.screendata

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * Unless a limit is given, accountsLimit is Int.MAX_VALUE.
 */
data class MultiAccountData(
    val usersInMultiAccount: List<UserId>,
    val openJustAuth: Boolean,
    val metadata: Bundle,
    val accountsLimit: Int = Int.MAX_VALUE
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the reader knows how many ids follow. An empty list writes just
        // 0.
        dest.writeInt(usersInMultiAccount.size)
        for (v in usersInMultiAccount) {
            dest.writeParcelable(v, flags)
        }
        dest.writeInt(if (openJustAuth) 1 else 0)
        dest.writeBundle(metadata)
        dest.writeInt(accountsLimit)
    }

    companion object {

        private val EMPTY = MultiAccountData(listOf(), false, Bundle())

        @JvmField
        val CREATOR: Parcelable.Creator<MultiAccountData> = object : Parcelable.Creator<MultiAccountData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MultiAccountData {
                var i = 0
                val n = parcel.readInt()
                val usersInMultiAccount = ArrayList<UserId?>(n)
                // Reads exactly n ids. With n = 2, the loop runs for i = 0 and i = 1, then stops.
                while (i != n) {
                    usersInMultiAccount.add(parcel.readParcelable(MultiAccountData::class.java.classLoader))
                    ++i
                }
                val openJustAuth = parcel.readInt() != 0
                // The !! throws if the parcel yields a null bundle.
                val metadata = parcel.readBundle(MultiAccountData::class.java.classLoader)!!
                val accountsLimit = parcel.readInt()

                return MultiAccountData(
                    usersInMultiAccount = usersInMultiAccount as List<UserId>,
                    openJustAuth = openJustAuth,
                    metadata = metadata,
                    accountsLimit = accountsLimit
                )
            }

            override fun newArray(size: Int): Array<MultiAccountData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
