/*
 * Wraps the sex returned by a guessing call in a Parcelable response. The outer writeToParcel
 * hands the Parcel straight to the nested enum, so the outer record adds no data of its own. The
 * outer CREATOR reads back through SexDto.CREATOR, which must consume exactly what SexDto wrote.
 */
package com.vk.api.generated.utils.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UtilsGuessUserSexResponseDto(
    @SerializedName("sex")
    val sex: SexDto
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Calls the enum's writeToParcel directly instead of writeParcelable. No class name is
        // written, and no class loader is needed on read.
        sex.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class SexDto(
        val value: String
    ) : Parcelable {

        @SerializedName("undefined")
        UNDEFINED("undefined"),

        @SerializedName("female")
        FEMALE("female"),

        @SerializedName("male")
        MALE("male");

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes only the constant name, such as FEMALE, which valueOf maps back.
            dest.writeString(this.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SexDto> {
                override fun createFromParcel(parcel: Parcel) = SexDto.valueOf(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SexDto>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UtilsGuessUserSexResponseDto> {
            // Reads the single string the nested enum wrote. A null or unknown name throws.
            override fun createFromParcel(parcel: Parcel) =
                UtilsGuessUserSexResponseDto(SexDto.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<UtilsGuessUserSexResponseDto>(size)
        }
    }
}
