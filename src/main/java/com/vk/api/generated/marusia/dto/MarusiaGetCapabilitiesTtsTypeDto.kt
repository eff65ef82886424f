/*
 * Lists two TTS formats, each bound to one lowercase string that is used for JSON and kept in
 * value.
 */
package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Тип TTS
 */
enum class MarusiaGetCapabilitiesTtsTypeDto(public val value: String) : Parcelable {
    @SerializedName("mp3")
    MP3("mp3"),
    @SerializedName("opus")
    OPUS("opus");
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel carries the constant's name, such as MP3, not its value, so createFromParcel
        // can pass it straight to valueOf, which throws IllegalArgumentException for a name it
        // does not know.
        dest.writeString(name)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MarusiaGetCapabilitiesTtsTypeDto> {
        override fun createFromParcel(parcel: Parcel): MarusiaGetCapabilitiesTtsTypeDto =
            valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<MarusiaGetCapabilitiesTtsTypeDto?> = arrayOfNulls(size)
    }
}
