package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "min_order_price" of [GroupsMarketInfoDto] and "cost" of
 * [MarketDeliveryInfoDto]. Nothing in this tree reads its fields, so an instance keeps none: Gson
 * skips the object's contents, and it writes nothing to a parcel.
 */
class MarketPriceDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketPriceDto> = object : Parcelable.Creator<MarketPriceDto> {
            override fun createFromParcel(parcel: Parcel): MarketPriceDto = MarketPriceDto()

            override fun newArray(size: Int): Array<MarketPriceDto?> = arrayOfNulls(size)
        }
    }
}
