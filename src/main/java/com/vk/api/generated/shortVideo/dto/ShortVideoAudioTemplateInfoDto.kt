/*
 * Wraps one required raw_id string that Gson fills, and copies it through an Android Parcel.
 * writeToParcel writes the string and CREATOR reads it back.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class ShortVideoAudioTemplateInfoDto(
    @SerializedName("raw_id")
    private val rawId: String
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rawId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShortVideoAudioTemplateInfoDto> = object :
                Parcelable.Creator<ShortVideoAudioTemplateInfoDto> {
            public override fun createFromParcel(parcel: Parcel): ShortVideoAudioTemplateInfoDto =
                    ShortVideoAudioTemplateInfoDto(
                    rawId = parcel.readString()!!
                )

            public override fun newArray(size: Int): Array<ShortVideoAudioTemplateInfoDto?> =
                    arrayOfNulls(size)
        }
    }
}
