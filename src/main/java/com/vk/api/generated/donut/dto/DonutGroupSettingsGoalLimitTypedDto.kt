/*
 * Groups two min/max ranges under the JSON keys "subscriptions" and "money_profit". It parcels
 * them by delegating to the range type, so the stream holds four plain ints with no header or
 * length.
 */
package com.vk.api.generated.donut.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DonutGroupSettingsGoalLimitTypedDto(
    @SerializedName("subscriptions")
    val subscriptions: DonutGroupSettingsGoalLimitRangeDto,
    @SerializedName("money_profit")
    val moneyProfit: DonutGroupSettingsGoalLimitRangeDto
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each nested range writes its own two ints inline: subscriptions.min, subscriptions.max,
     * moneyProfit.min, then moneyProfit.max. Swapping these calls without swapping the reads below
     * would silently exchange the two ranges.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        subscriptions.writeToParcel(dest, flags)
        moneyProfit.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonutGroupSettingsGoalLimitTypedDto> =
            object : Parcelable.Creator<DonutGroupSettingsGoalLimitTypedDto> {
                override fun createFromParcel(parcel: Parcel): DonutGroupSettingsGoalLimitTypedDto =
                    DonutGroupSettingsGoalLimitTypedDto(
                        subscriptions = DonutGroupSettingsGoalLimitRangeDto.CREATOR.createFromParcel(parcel),
                        moneyProfit = DonutGroupSettingsGoalLimitRangeDto.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<DonutGroupSettingsGoalLimitTypedDto?> =
                    arrayOfNulls(size)
            }
    }
}
