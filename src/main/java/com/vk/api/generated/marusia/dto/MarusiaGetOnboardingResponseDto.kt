/*
 * Holds the single get_onboarding flag and parcels it as one int, so the whole object takes
 * exactly one int in the parcel.
 */
package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Ответ метода get_onboarding
 *
 * @param isSent - Был ли уже отправлен онбординг
 */
data class MarusiaGetOnboardingResponseDto(
    @SerializedName("is_sent")
    val isSent: Boolean,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // true is written as 1 and false as 0, and reading treats any nonzero int as true.
        writeInt(if (isSent) 1 else 0)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MarusiaGetOnboardingResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarusiaGetOnboardingResponseDto = with(parcel) {
            MarusiaGetOnboardingResponseDto(
                isSent = readInt() != 0,
            )
        }
        override fun newArray(size: Int): Array<MarusiaGetOnboardingResponseDto?> = arrayOfNulls(size)
    }
}
