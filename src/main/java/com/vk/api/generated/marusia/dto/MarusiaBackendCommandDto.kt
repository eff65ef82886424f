/*
 * Holds one command with a required string type and an optional integer media type, and copies it
 * through an Android Parcel. writeToParcel writes the type, then a presence flag, then the media
 * type only when it is set; createFromParcel must read the same fields in that same order.
 */
package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Команда, которую Маруся должна выполнить
 *
 * @param type - Тип команды<br>
 * @param mediaType - Тип медиа
 */
data class MarusiaBackendCommandDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("media_type")
    val mediaType: Int? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        // Flag 0/1 marks whether the optional media type follows
        if (mediaType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mediaType)
        }
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MarusiaBackendCommandDto> {
        override fun createFromParcel(parcel: Parcel): MarusiaBackendCommandDto = with(parcel) {
            // The readInt() in the condition consumes the flag first, so a second readInt() runs
            // only when the flag is 1: for example, 1 then 2 gives mediaType 2, while 0 gives null
            // with no second read.
            MarusiaBackendCommandDto(
                type = readString()!!,
                mediaType = if (readInt() == 0) null else readInt(),
            )
        }
        override fun newArray(size: Int): Array<MarusiaBackendCommandDto?> = arrayOfNulls(size)
    }
}
