/*
 * Represents one chosen value of a market item characteristic: a numeric variant id plus the
 * variant and property names, all of them required. Gson fills it from the snake_case JSON keys.
 * The parcel form is the three fields in a fixed order, an int and then two strings, with no
 * presence flags because no field is nullable.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param variantId - Идентификатор значения
 * @param variantName - Название значения
 * @param propertyName - Название характеристики
 */
data class MarketItemPropertyValueDto(
    @SerializedName("variant_id")
    val variantId: Int,
    @SerializedName("variant_name")
    val variantName: String,
    @SerializedName("property_name")
    val propertyName: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(variantId)
        writeString(variantName)
        writeString(propertyName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketItemPropertyValueDto) return false
        if (variantId != other.variantId) return false
        if (variantName != other.variantName) return false
        if (propertyName != other.propertyName) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the multiplier 31, and an Int hashes to its own value. For
        // example, variantId 5 starts result at 5, and the next step gives 155 plus the
        // variantName hash.
        var result = variantId.hashCode()
        result = 31 * result + variantName.hashCode()
        result = 31 * result + propertyName.hashCode()
        return result
    }

    override fun toString(): String = "MarketItemPropertyValueDto(variantId=$variantId, variantName=$variantName, propertyName=$propertyName)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketItemPropertyValueDto> = object : Parcelable.Creator<MarketItemPropertyValueDto> {
            // Reads the fields in the same order that writeToParcel wrote them; the !! on each
            // string throws if a null was stored.
            override fun createFromParcel(parcel: Parcel): MarketItemPropertyValueDto =
                com.vk.api.generated.market.dto.MarketItemPropertyValueDto(
                    variantId = parcel.readInt(),
                    variantName = parcel.readString()!!,
                    propertyName = parcel.readString()!!
                )

            // Returns an array of the requested size with every slot null, as Parcelable array
            // support requires.
            override fun newArray(size: Int): Array<MarketItemPropertyValueDto?> = arrayOfNulls(size)
        }
    }
}
