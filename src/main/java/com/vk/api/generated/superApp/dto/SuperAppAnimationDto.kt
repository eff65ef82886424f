/*
 * Describes an animation entry from JSON: an id, a URL, an ActionDto action, a repeat count and an
 * optional url_dark value. The fields are parceled in declaration order. The nested enum parcels
 * itself by constant name, and the outer writer and creator hand off to it in the middle of that
 * sequence, so the reads must mirror the writes exactly.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppAnimationDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("url")
    private val url: String,
    @SerializedName("action")
    private val action: ActionDto,
    @SerializedName("repeat")
    private val repeat: Int,
    @SerializedName("url_dark")
    private val urlDark: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(url)
        action.writeToParcel(dest, flags)
        writeInt(repeat)
        // writeString accepts null, so urlDark needs no presence marker and readString returns it
        // as null.
        writeString(urlDark)
    }

    public enum class ActionDto(private val value: String) : Parcelable {
        @SerializedName("shake")
        SHAKE("shake"),
        @SerializedName("open")
        OPEN("open"),
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            writeString(name)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ActionDto> = object :
                Parcelable.Creator<ActionDto> {
                override fun createFromParcel(source: Parcel): ActionDto = with(source) {
                    // valueOf throws IllegalArgumentException when the string matches no constant.
                    ActionDto.valueOf(readString()!!)
                }

                override fun newArray(size: Int): Array<ActionDto?> = arrayOfNulls(size)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppAnimationDto> = object :
            Parcelable.Creator<SuperAppAnimationDto> {
            override fun createFromParcel(source: Parcel): SuperAppAnimationDto = with(source) {
                SuperAppAnimationDto(
                    id = readString()!!,
                    url = readString()!!,
                    action = ActionDto.CREATOR.createFromParcel(this),
                    repeat = readInt(),
                    urlDark = readString()
                )
            }

            override fun newArray(size: Int): Array<SuperAppAnimationDto?> = arrayOfNulls(size)
        }
    }
}
