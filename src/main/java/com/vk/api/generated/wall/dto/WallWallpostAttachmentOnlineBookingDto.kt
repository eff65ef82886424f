/*
 * Holds one booking URL string, which Gson reads from the "booking_app_url" JSON key, and lets it
 * pass between Android components in a Parcel. writeToParcel and CREATOR.createFromParcel must
 * keep the same layout, which here is a single string.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class WallWallpostAttachmentOnlineBookingDto(
    @SerializedName("booking_app_url")
    private val bookingAppUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bookingAppUrl)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<WallWallpostAttachmentOnlineBookingDto> = object :
                Parcelable.Creator<WallWallpostAttachmentOnlineBookingDto> {
            // The !! makes a parcel whose next string is null throw a NullPointerException instead
            // of producing an instance.
            override fun createFromParcel(parcel: Parcel): WallWallpostAttachmentOnlineBookingDto =
                    WallWallpostAttachmentOnlineBookingDto(parcel.readString()!!)

            override fun newArray(size: Int): Array<WallWallpostAttachmentOnlineBookingDto?> =
                    arrayOfNulls(size)
        }
    }
}
