/*
 * Pairs a required security level with an optional recommendation indicator so the pair can cross
 * process boundaries as a Parcelable. Each nested DTO writes and reads its own fields, and this
 * class only fixes their order: the level first, then the indicator behind a presence flag.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountSecurityNavigationInfoDto(
    @SerializedName("security_level")
    private val securityLevel: AccountSecurityLevelDto,
    @SerializedName("security_recommendation_indicator")
    private val securityRecommendationIndicator: AccountSecurityRecommendationIndicatorDto? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag comes before the level because it is non-null, and createFromParcel
        // reads it first without checking.
        securityLevel.writeToParcel(dest, flags)
        if (securityRecommendationIndicator != null) {
            dest.writeInt(1)
            securityRecommendationIndicator.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountSecurityNavigationInfoDto> = object :
            Parcelable.Creator<AccountSecurityNavigationInfoDto> {
            // The read order must mirror writeToParcel, or the indicator's flag would be consumed
            // as part of the level.
            override fun createFromParcel(parcel: Parcel): AccountSecurityNavigationInfoDto =
                AccountSecurityNavigationInfoDto(
                securityLevel = AccountSecurityLevelDto.CREATOR.createFromParcel(parcel),
                securityRecommendationIndicator = if (parcel.readInt() == 0) null else AccountSecurityRecommendationIndicatorDto.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<AccountSecurityNavigationInfoDto?> = arrayOfNulls(size)
        }
    }
}
