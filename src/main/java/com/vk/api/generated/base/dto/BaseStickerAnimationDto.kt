/*
 * Describes a sticker animation by an optional theme type and an optional URL, mapped from JSON
 * and sent through Parcels. The nested TypeDto enum parcels itself by constant name. The outer
 * writer puts a presence marker before the type, while the URL relies on writeString carrying null
 * itself.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sticker animation
 */
public data class BaseStickerAnimationDto(
    @SerializedName("type")
    public val type: TypeDto? = null,
    @SerializedName("url")
    public val url: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                type.writeToParcel(dest, flags)
            }
            writeString(url)
        }
    }

    /**
     * The value string matches the JSON name but is not used for parcelling, which goes by the
     * constant name.
     */
    public enum class TypeDto(
        private val `value`: String
    ) : Parcelable {
        @SerializedName("light")
        LIGHT("light"),
        @SerializedName("dark")
        DARK("dark");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(name)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<TypeDto> = TypeDtoCreator()
        }

        public class TypeDtoCreator : Parcelable.Creator<TypeDto> {
            /**
             * valueOf needs the exact constant name, such as LIGHT, so a lowercase string like
             * light would throw IllegalArgumentException here.
             */
            override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BaseStickerAnimationDto> = BaseStickerAnimationDtoCreator()
    }

    public class BaseStickerAnimationDtoCreator : Parcelable.Creator<BaseStickerAnimationDto> {
        /**
         * Marker 0 yields a null type and leaves the URL string next in line to read.
         */
        override fun createFromParcel(parcel: Parcel): BaseStickerAnimationDto = BaseStickerAnimationDto(type =
                parcel.readInt().takeIf { it != 0 }?.let { TypeDto.CREATOR.createFromParcel(parcel) }, url =
                parcel.readString())

        override fun newArray(size: Int): Array<BaseStickerAnimationDto?> = arrayOfNulls(size)
    }
}
