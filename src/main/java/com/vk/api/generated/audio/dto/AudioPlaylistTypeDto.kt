/*
 * Lists four playlist kinds, each mapped to a lowercase JSON string through @SerializedName, and
 * parcels each constant as its enum name.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public enum class AudioPlaylistTypeDto(
    private val `value`: String
) : Parcelable {
    @SerializedName("generated")
    GENERATED("generated"),
    @SerializedName("chat")
    CHAT("chat"),
    @SerializedName("ugc")
    UGC("ugc"),
    @SerializedName("album")
    ALBUM("album"),
    ;

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // This writes the constant name, such as "UGC", not the lowercase value, because the
        // reader resolves it with valueOf.
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AudioPlaylistTypeDto> = Creator()

    }

    public class Creator : Parcelable.Creator<AudioPlaylistTypeDto> {
        public override fun createFromParcel(parcel: Parcel): AudioPlaylistTypeDto {
            // A null string throws at !!, and a name matching no constant makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        public override fun newArray(size: Int): Array<AudioPlaylistTypeDto?> = arrayOfNulls(size)

    }
}
