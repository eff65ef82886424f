/*
 * Describes an embedded URL with an original URL, a view URL, a screen title and an optional game
 * or app type, filled by Gson and passed through Parcels. The three strings are written
 * unconditionally and read back with !!, so they must be non-null. The optional type is preceded
 * by a 0/1 marker, and its reading and writing are handed to the nested enum, which stores the
 * constant's name.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class AppsAppEmbeddedUrlDto(
    @SerializedName("original_url")
    private val originalUrl: String,
    @SerializedName("view_url")
    private val viewUrl: String,
    @SerializedName("screen_title")
    private val screenTitle: String,
    @SerializedName("type")
    private val type: TypeDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originalUrl)
        dest.writeString(viewUrl)
        dest.writeString(screenTitle)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Passing the same dest puts the enum's name string directly after the marker.
            type.writeToParcel(dest, flags)
        }
    }

    /**
     * Gson maps the JSON strings "game" and "app" through SerializedName, but the parcel stores
     * the constant name, not value.
     */
    public enum class TypeDto(private val `value`: String) : Parcelable {
        @SerializedName("game")
        GAME("game"),
        @SerializedName("app")
        APP("app");

        public override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.writeString(name)

        public override fun describeContents(): Int = 0

        public companion object CREATOR : Parcelable.Creator<TypeDto> {
            /**
             * valueOf throws on a string that names no constant, and !! throws if the string is
             * null.
             */
            public override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

            public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }
    }

    public companion object CREATOR : Parcelable.Creator<AppsAppEmbeddedUrlDto> {
        public override fun createFromParcel(parcel: Parcel): AppsAppEmbeddedUrlDto = with(parcel) {
            AppsAppEmbeddedUrlDto(
                originalUrl = readString()!!,
                viewUrl = readString()!!,
                screenTitle = readString()!!,
                type = if (readInt() == 0) null else TypeDto.CREATOR.createFromParcel(this)
            )
        }

        public override fun newArray(size: Int): Array<AppsAppEmbeddedUrlDto?> = arrayOfNulls(size)
    }
}
