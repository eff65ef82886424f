/*
 * Holds five integer limits from JSON: the length bounds for first and last names and a minimum
 * age. They are parcelled as five ints in declaration order, and CREATOR reads them back in the
 * same order through named arguments.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VkidokPersonalInfoValidationRulesDto(
    /** Минимальная длина имени. */
    @SerializedName("first_name_min_length")
    private val firstNameMinLength: Int,
    /** Максимальная длина имени. */
    @SerializedName("first_name_max_length")
    private val firstNameMaxLength: Int,
    /** Минимальная длина фамилии. */
    @SerializedName("last_name_min_length")
    private val lastNameMinLength: Int,
    /** Максимальная длина фамилии. */
    @SerializedName("last_name_max_length")
    private val lastNameMaxLength: Int,
    /** Минимальный возраст. */
    @SerializedName("min_age")
    private val minAge: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Every field is an Int, so a change of order in only one of the two methods raises no error.
     * It silently swaps values instead, for example the first name's minimum and maximum lengths.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(firstNameMinLength)
        dest.writeInt(firstNameMaxLength)
        dest.writeInt(lastNameMinLength)
        dest.writeInt(lastNameMaxLength)
        dest.writeInt(minAge)
    }

    companion object CREATOR : Parcelable.Creator<VkidokPersonalInfoValidationRulesDto> {
        /**
         * No field is nullable, so there are no presence flags. The five reads map one-to-one onto
         * the five writes.
         */
        override fun createFromParcel(parcel: Parcel) = VkidokPersonalInfoValidationRulesDto(firstNameMinLength =
                parcel.readInt(),
                firstNameMaxLength = parcel.readInt(),
                lastNameMinLength = parcel.readInt(),
                lastNameMaxLength = parcel.readInt(),
                minAge = parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<VkidokPersonalInfoValidationRulesDto>(size)

    }

}
