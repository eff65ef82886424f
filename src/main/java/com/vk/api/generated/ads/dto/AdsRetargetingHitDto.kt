/*
 * Holds the outcome of a retargeting hit, which is a nullable success flag and a nullable list of
 * error entries. Gson maps it from JSON keys, and it travels between Android components as a
 * Parcelable. writeToParcel and CREATOR must write and read the same sequence of ints and nested
 * error records.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdsRetargetingHitDto(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("errors") val errors: List<AdsRetargetingHitResultErrorsDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (success == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present value is stored as 1 or 0. So success = false is written as the pair 1, 0
            // and read back as false.
            dest.writeInt(if (success) 1 else 0)
        }
        if (errors == null) {
            dest.writeInt(0)
            // Returning early works only while the list is the last field; anything written after
            // it would be skipped when errors is null.
            return
        }
        dest.writeInt(1)
        dest.writeInt(errors.size)
        for (error in errors) {
            error.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsRetargetingHitDto> = object :
            Parcelable.Creator<AdsRetargetingHitDto> {
            override fun createFromParcel(parcel: Parcel): AdsRetargetingHitDto = AdsRetargetingHitDto(
                success = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                errors = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<AdsRetargetingHitResultErrorsDto>(size)
                    repeat(size) { list.add(AdsRetargetingHitResultErrorsDto.CREATOR.createFromParcel(parcel)) }
                    list
                }
            )

            override fun newArray(size: Int): Array<AdsRetargetingHitDto?> = arrayOfNulls(size)
        }
    }
}
