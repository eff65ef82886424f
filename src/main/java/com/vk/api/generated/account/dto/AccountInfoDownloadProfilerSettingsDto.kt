package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds a type, a pattern, a probability and an optional error probability, which Gson maps from
 * JSON and which travel through a Parcel. Fields are written in declaration order and read back in
 * that same order.
 */
data class AccountInfoDownloadProfilerSettingsDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("pattern")
    val pattern: String,
    @SerializedName("probability")
    val probability: Float,
    @SerializedName("error_probability")
    val errorProbability: Float? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(pattern)
        dest.writeFloat(probability)
        // presence flag, then the value
        if (errorProbability == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(errorProbability)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoDownloadProfilerSettingsDto> {
        /**
         * Both strings are read with !!, so a null string in either slot throws. The last argument
         * reads the flag int first: flag 0 gives null and reads no float.
         */
        override fun createFromParcel(parcel: Parcel): AccountInfoDownloadProfilerSettingsDto = AccountInfoDownloadProfilerSettingsDto(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat()
        )

        override fun newArray(size: Int): Array<AccountInfoDownloadProfilerSettingsDto?> = arrayOfNulls(size)
    }
}
