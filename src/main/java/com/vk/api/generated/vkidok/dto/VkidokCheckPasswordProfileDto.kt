/*
 * Holds optional profile fields that Gson fills from JSON keys, and carries them across Android
 * Parcels. writeToParcel writes four strings in a fixed order, then a presence flag and the
 * gender. CREATOR.createFromParcel reads back in exactly that order, so the two methods must
 * always change together.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VkidokCheckPasswordProfileDto(
    /** Имя. */
    @SerializedName("first_name")
    private val firstName: String? = null,
    /** Фамилия. */
    @SerializedName("last_name")
    private val lastName: String? = null,
    /** Опечаточное поле. */
    @SerializedName("bithday")
    private val bithday: String? = null,
    /** Дата рождения. */
    @SerializedName("birthday")
    private val birthday: String? = null,
    /** Пол. 1 — мужской, 2 — женский. */
    @SerializedName("gender")
    private val gender: GenderDto? = null
) : Parcelable {

    /**
     * Gson maps the JSON values "1" and "2" through SerializedName, but the Parcel stores the
     * constant's name, not value. For example, FEMALE is written as "FEMALE" and restored with
     * valueOf.
     */
    enum class GenderDto(private val value: Int) : Parcelable {
        /** Мужской. */
        @SerializedName("1") MALE(1),
        /** Женский. */
        @SerializedName("2") FEMALE(2);


        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<GenderDto> {
            /**
             * readString()!! throws if the Parcel holds null. valueOf throws
             * IllegalArgumentException for a name that has no constant, for example if a constant
             * is renamed between writer and reader.
             */
            override fun createFromParcel(parcel: Parcel) = GenderDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<GenderDto>(size)

        }

    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        // bithday and birthday are separate fields, so each is written in its own slot, third and
        // fourth.
        dest.writeString(bithday)
        dest.writeString(birthday)
        // Writes flag 1 followed by the enum name, or flag 0 alone when gender is null.
        gender?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<VkidokCheckPasswordProfileDto> {
        /**
         * When the flag is 0, gender becomes null and no string is consumed. Any other flag value
         * makes the gender string get read next.
         */
        override fun createFromParcel(parcel: Parcel) = VkidokCheckPasswordProfileDto(firstName =
                parcel.readString(),
                lastName = parcel.readString(),
                bithday = parcel.readString(),
                birthday = parcel.readString(),
                gender = parcel.readInt().takeIf { it != 0 }?.let { GenderDto.CREATOR.createFromParcel(parcel) })

        override fun newArray(size: Int) = arrayOfNulls<VkidokCheckPasswordProfileDto>(size)

    }

}
