/*
 * Lists the kinds of block a wall post content layout can name (text, primary or secondary), with
 * Gson mapping the lowercase JSON strings onto the constants. A Parcel carries the constant name,
 * and createFromParcel turns it back with valueOf, which throws on an unknown name or a null
 * string.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public enum class WallWallpostContentLayoutItemDto(
    private val `value`: String
) : Parcelable {
    @SerializedName("text")
    TEXT("text"),

    @SerializedName("primary")
    PRIMARY("primary"),

    @SerializedName("secondary")
    SECONDARY("secondary");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name written here, for example PRIMARY, is exactly what valueOf in CREATOR expects
        // to read back.
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<WallWallpostContentLayoutItemDto> = object :
                Parcelable.Creator<WallWallpostContentLayoutItemDto> {
            override fun createFromParcel(parcel: Parcel): WallWallpostContentLayoutItemDto =
                    valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<WallWallpostContentLayoutItemDto?> = arrayOfNulls(size)
        }
    }
}
