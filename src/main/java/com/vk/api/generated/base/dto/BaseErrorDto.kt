package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An error as the API describes it: its code and subcode, the message and the text for the user.
 */
data class BaseErrorDto(
    @SerializedName("error_code")
    val errorCode: Int,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("error_subcode")
    val errorSubcode: Int? = null,
    @SerializedName("error_text")
    val errorText: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMsg)
        dest.writeValue(errorSubcode)
        dest.writeString(errorText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseErrorDto> = object : Parcelable.Creator<BaseErrorDto> {
            override fun createFromParcel(parcel: Parcel): BaseErrorDto = BaseErrorDto(
                errorCode = parcel.readInt(),
                errorMsg = parcel.readString(),
                errorSubcode = parcel.readValue(javaClass.classLoader) as Int?,
                errorText = parcel.readString(),
            )

            override fun newArray(size: Int): Array<BaseErrorDto?> = arrayOfNulls(size)
        }
    }
}
