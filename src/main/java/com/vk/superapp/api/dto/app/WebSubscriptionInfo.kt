/*
 * Describes a subscription order and moves it across Android parcels. writeToParcel emits fourteen
 * values in constructor order and ParcelableCreator reads them back by position, so adding,
 * removing or reordering a field needs matching edits on both sides.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebPhoto

class WebSubscriptionInfo(
    val orderId: Int,
    val itemId: String,
    val status: Status,
    val icon: WebPhoto?,
    val title: String?,
    val balance: Int,
    val price: Int,
    val trialDuration: Int,
    val isAutoBuyEnabled: Boolean,
    val isAutoBuyChecked: Boolean,
    val confirmHash: String?,
    val period: Int,
    val expireTime: Long,
    val description: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderId)
        dest.writeString(itemId)
        // Status is stored by its name, so renaming a constant makes valueOf throw
        // IllegalArgumentException for parcels written with the old name.
        dest.writeString(status.name)
        dest.writeParcelable(icon, flags)
        dest.writeString(title)
        dest.writeInt(balance)
        dest.writeInt(price)
        dest.writeInt(trialDuration)
        // Booleans go as ints: true writes 1 and false writes 0; the reader treats any nonzero
        // value as true.
        dest.writeInt(if (isAutoBuyEnabled) 1 else 0)
        dest.writeInt(if (isAutoBuyChecked) 1 else 0)
        dest.writeString(confirmHash)
        dest.writeInt(period)
        // expireTime is the only long, so it must be read with readLong to keep the later reads
        // aligned.
        dest.writeLong(expireTime)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebSubscriptionInfo> = ParcelableCreator()
    }

    class ParcelableCreator : Parcelable.Creator<WebSubscriptionInfo> {
        override fun createFromParcel(parcel: Parcel): WebSubscriptionInfo {
            return WebSubscriptionInfo(
                parcel.readInt(),
                parcel.readString()!!,
                Status.valueOf(parcel.readString()!!),
                parcel.readParcelable(WebSubscriptionInfo::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebSubscriptionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
