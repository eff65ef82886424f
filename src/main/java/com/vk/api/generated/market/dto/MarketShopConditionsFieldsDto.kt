package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "fields" of [GroupsSettingsMarketShopConditionsDto]. Nothing in this
 * tree reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class MarketShopConditionsFieldsDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketShopConditionsFieldsDto> = object : Parcelable.Creator<MarketShopConditionsFieldsDto> {
            override fun createFromParcel(parcel: Parcel): MarketShopConditionsFieldsDto = MarketShopConditionsFieldsDto()

            override fun newArray(size: Int): Array<MarketShopConditionsFieldsDto?> = arrayOfNulls(size)
        }
    }
}
