/*
 * Holds a minimum and maximum amount, a currency string and a show-intro flag, mapped from JSON by
 * Gson and written to a Parcel as int, int, string and int in that order. The private constructor
 * behind CREATOR reads the values back in the same sequence, and equals and hashCode cover all
 * four fields.
 */
package com.vk.api.generated.money.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MoneyP2pParamsDto(
    @SerializedName("min_amount")
    val minAmount: Int,
    @SerializedName("max_amount")
    val maxAmount: Int,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("show_intro")
    val showIntro: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(minAmount)
            writeInt(maxAmount)
            writeString(currency)
            // The flag travels as 1 or 0, and the constructor turns any nonzero value back into
            // true.
            writeInt(if (showIntro) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoneyP2pParamsDto) return false
        if (minAmount != other.minAmount) return false
        if (maxAmount != other.maxAmount) return false
        if (currency != other.currency) return false
        if (showIntro != other.showIntro) return false
        return true
    }

    /**
     * With minAmount 1 and maxAmount 2 the running value is 31 * 1 + 2 = 33 before the currency
     * hash is added; the last step adds 1231 for true or 1237 for false, and overflow wraps around
     * in Int.
     */
    override fun hashCode(): Int {
        var result = minAmount.hashCode()
        result = 31 * result + maxAmount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + showIntro.hashCode()
        return result
    }

    override fun toString(): String {
        return "MoneyP2pParamsDto(minAmount=$minAmount, maxAmount=$maxAmount, currency=$currency, showIntro=$showIntro)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoneyP2pParamsDto> = object : Parcelable.Creator<MoneyP2pParamsDto> {
            override fun createFromParcel(parcel: Parcel): MoneyP2pParamsDto = MoneyP2pParamsDto(parcel)

            override fun newArray(size: Int): Array<MoneyP2pParamsDto?> = arrayOfNulls(size)
        }
    }

    /**
     * The currency read sits between the two amount ints and the flag int, matching the write
     * order; the !! throws if a null string comes back.
     */
    private constructor(parcel: Parcel) : this(
        minAmount = parcel.readInt(),
        maxAmount = parcel.readInt(),
        currency = parcel.readString()!!,
        showIntro = parcel.readInt() != 0
    )
}
