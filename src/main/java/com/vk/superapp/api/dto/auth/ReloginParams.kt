/*
 * Carries the user id of the account to log in again, plus an optional AuthPayload, through a
 * Parcel. A presence marker written before the payload lets a missing payload come back as null.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * @param userId Id of account you trying to relogin
 */
class ReloginParams(
    private val userId: UserId,
    private val authPayload: AuthPayload? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(userId, flags)
        // Writes 1 followed by the payload's own fields, or only 0 when there is no payload. The
        // creator tests this int before calling AuthPayload.CREATOR.
        authPayload?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReloginParams> = object : Parcelable.Creator<ReloginParams> {
            override fun createFromParcel(parcel: Parcel): ReloginParams {
                // Arguments are evaluated in order, so the user id is read before the marker int,
                // matching the write order.
                return ReloginParams(
                    parcel.readParcelable(ReloginParams::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else AuthPayload.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<ReloginParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
