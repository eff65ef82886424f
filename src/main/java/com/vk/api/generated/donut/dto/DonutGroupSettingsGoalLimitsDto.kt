/*
 * Holds two counts, one range and two typed range pairs, all filled by Gson from the matching JSON
 * keys. Parceling writes the two counts, then hands the same Parcel to title, descriptionTyped and
 * targetValue in turn. createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.donut.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DonutGroupSettingsGoalLimitsDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("in_banner_count")
    val inBannerCount: Int,
    @SerializedName("title")
    val title: DonutGroupSettingsGoalLimitRangeDto,
    @SerializedName("description_typed")
    val descriptionTyped: DonutGroupSettingsGoalLimitTypedDto,
    @SerializedName("target_value")
    val targetValue: DonutGroupSettingsGoalLimitTypedDto
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The layout is flat: 2 + 2 + 4 + 4 = 12 ints, and nothing marks where a nested object starts,
     * so writer and reader must stay aligned field by field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(inBannerCount)
        title.writeToParcel(dest, flags)
        descriptionTyped.writeToParcel(dest, flags)
        targetValue.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonutGroupSettingsGoalLimitsDto> =
            object : Parcelable.Creator<DonutGroupSettingsGoalLimitsDto> {
                // Each nested CREATOR advances the shared parcel position and consumes exactly the
                // ints its own writeToParcel produced, so the next field starts where the previous
                // one ended.
                override fun createFromParcel(parcel: Parcel): DonutGroupSettingsGoalLimitsDto =
                    DonutGroupSettingsGoalLimitsDto(
                        count = parcel.readInt(),
                        inBannerCount = parcel.readInt(),
                        title = DonutGroupSettingsGoalLimitRangeDto.CREATOR.createFromParcel(parcel),
                        descriptionTyped = DonutGroupSettingsGoalLimitTypedDto.CREATOR.createFromParcel(parcel),
                        targetValue = DonutGroupSettingsGoalLimitTypedDto.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<DonutGroupSettingsGoalLimitsDto?> =
                    arrayOfNulls(size)
            }
    }
}
