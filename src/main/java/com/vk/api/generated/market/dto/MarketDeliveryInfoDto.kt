/*
 * Holds delivery details for a market item: a required text, an optional day count and an optional
 * price, filled by Gson from the SerializedName keys and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order
 * (text, days, cost), and each nullable field is preceded by an int presence flag.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param text - Текст информации о доставке
 * @param days - Срок доставки в днях
 * @param cost - Цена доставки
 */
data class MarketDeliveryInfoDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("days")
    val days: Int? = null,
    @SerializedName("cost")
    val cost: MarketPriceDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        // A null days writes only the flag 0, while days = 7 writes 1 and then 7, so the reader
        // takes one or two ints depending on the flag.
        if (days == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(days)
        }
        if (cost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The price is written inline in its own parcel format, so the reader must pass the
            // same parcel to MarketPriceDto.CREATOR at this exact position.
            cost.writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketDeliveryInfoDto) return false
        if (text != other.text) return false
        if (days != other.days) return false
        if (cost != other.cost) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (days?.hashCode() ?: 0)
        result = 31 * result + (cost?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "MarketDeliveryInfoDto(text=$text, days=$days, cost=$cost)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeliveryInfoDto> = object : Parcelable.Creator<MarketDeliveryInfoDto> {
            // Named arguments are evaluated top to bottom, which keeps the reads in write order;
            // readString()!! throws if a null string was stored.
            override fun createFromParcel(parcel: Parcel): MarketDeliveryInfoDto =
                com.vk.api.generated.market.dto.MarketDeliveryInfoDto(
                    text = parcel.readString()!!,
                    days = if (parcel.readInt() == 0) null else parcel.readInt(),
                    cost = if (parcel.readInt() == 0) null else com.vk.api.generated.market.dto.MarketPriceDto.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<MarketDeliveryInfoDto?> = arrayOfNulls(size)
        }
    }
}
