/*
 * Bundles the feature toggles, the localization strings and the anonym token into one response.
 * writeToParcel flattens each list as a count followed by elements written by the element's own
 * writeToParcel, then writes the token. createFromParcel reads the counts in the same order and
 * rebuilds each list with the element CREATOR, so the element formats must match here too.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VkidokGetInitialDataResponseDto(
    @SerializedName("feature_toggles")
    private val featureToggles: List<VkidokGetInitialDataFeatureToggleDto>,
    @SerializedName("langs")
    private val langs: List<VkidokGetInitialDataLangDto>,
    @SerializedName("anonym_token")
    private val anonymToken: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as its size followed by its elements
        dest.writeInt(featureToggles.size)
        featureToggles.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(langs.size)
        langs.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(anonymToken)
    }

    companion object CREATOR : Parcelable.Creator<VkidokGetInitialDataResponseDto> {
        override fun createFromParcel(parcel: Parcel): VkidokGetInitialDataResponseDto {
            val featureTogglesSize = parcel.readInt()
            // The count is used as the initial capacity. Example: with 2 toggles and 0 langs, two
            // toggle records are read, then 0, giving an empty langs list, and then the token. A
            // negative count makes the ArrayList constructor throw IllegalArgumentException.
            val featureToggles = ArrayList<VkidokGetInitialDataFeatureToggleDto>(featureTogglesSize)
            for (i in 0 until featureTogglesSize) {
                featureToggles.add(VkidokGetInitialDataFeatureToggleDto.CREATOR.createFromParcel(parcel))
            }
            val langsSize = parcel.readInt()
            val langs = ArrayList<VkidokGetInitialDataLangDto>(langsSize)
            for (i in 0 until langsSize) {
                langs.add(VkidokGetInitialDataLangDto.CREATOR.createFromParcel(parcel))
            }
            // The token is read last because it is written after both lists. readString()!! throws
            // if it is null.
            return VkidokGetInitialDataResponseDto(featureToggles = featureToggles,
                    langs = langs,
                    anonymToken = parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<VkidokGetInitialDataResponseDto>(size)

    }

}
