/*
 * Carries optional display metadata for a wall post's attachments: a primary mode, a carousel
 * ratio and layout, a selected index and a ratio. Gson fills these from the JSON keys, and Android
 * Parcels carry them between components. Each nullable field goes into the parcel as an int flag,
 * 0 for absent and 1 for present, with the value following only when present. createFromParcel
 * reads the flags and values back in the same field order. The outer class hands its two nested
 * enums to their own writeToParcel and CREATOR, so a change to the order or format on one side
 * must be made on the other.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class WallWallpostAttachmentsMetaDto(
    @SerializedName("primary_mode")
    private val primaryMode: PrimaryModeDto? = null,
    @SerializedName("carousel_ratio")
    private val carouselRatio: Float? = null,
    @SerializedName("carousel_layout")
    private val carouselLayout: CarouselLayoutDto? = null,
    @SerializedName("selected_index")
    private val selectedIndex: Int? = null,
    @SerializedName("ratio")
    private val ratio: Float? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag alone stands for null, with no value after it. Example: if only ratio = 1.5f is
        // set, the parcel gets ints 0, 0, 0, 0 and then 1, followed by the float 1.5.
        if (primaryMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum appends its constant name as a string directly after the 1 flag.
            primaryMode.writeToParcel(dest, flags)
        }
        if (carouselRatio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(carouselRatio)
        }
        if (carouselLayout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            carouselLayout.writeToParcel(dest, flags)
        }
        if (selectedIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(selectedIndex)
        }
        if (ratio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(ratio)
        }
    }

    public enum class PrimaryModeDto(
        private val `value`: String
    ) : Parcelable {
        @SerializedName("single")
        SINGLE("single"),
        @SerializedName("grid")
        GRID("grid"),
        @SerializedName("carousel")
        CAROUSEL("carousel");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the Kotlin constant name, such as GRID, and not the JSON string "grid",
            // because the reader uses valueOf, which matches names.
            dest.writeString(name)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<PrimaryModeDto> = object : Parcelable.Creator<PrimaryModeDto> {
                // valueOf throws IllegalArgumentException for a string that names no constant, and
                // the !! throws if the string is null.
                override fun createFromParcel(parcel: Parcel): PrimaryModeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<PrimaryModeDto?> = arrayOfNulls(size)
            }
        }
    }

    public enum class CarouselLayoutDto(
        private val `value`: String
    ) : Parcelable {
        @SerializedName("rounded")
        ROUNDED("rounded"),
        @SerializedName("wide")
        WIDE("wide");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<CarouselLayoutDto> = object : Parcelable.Creator<CarouselLayoutDto>
                    {
                override fun createFromParcel(parcel: Parcel): CarouselLayoutDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<CarouselLayoutDto?> = arrayOfNulls(size)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<WallWallpostAttachmentsMetaDto> = object :
                Parcelable.Creator<WallWallpostAttachmentsMetaDto> {
            override fun createFromParcel(parcel: Parcel): WallWallpostAttachmentsMetaDto =
                    WallWallpostAttachmentsMetaDto(
                primaryMode = if (parcel.readInt() == 0) null else PrimaryModeDto.CREATOR.createFromParcel(parcel),
                carouselRatio = if (parcel.readInt() == 0) null else parcel.readFloat(),
                carouselLayout = if (parcel.readInt() == 0) null else
                        CarouselLayoutDto.CREATOR.createFromParcel(parcel),
                selectedIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
                ratio = if (parcel.readInt() == 0) null else parcel.readFloat()
            )

            override fun newArray(size: Int): Array<WallWallpostAttachmentsMetaDto?> = arrayOfNulls(size)
        }
    }
}
