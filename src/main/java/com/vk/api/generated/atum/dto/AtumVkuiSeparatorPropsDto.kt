/*
 * Describes a separator's optional appearance, alignment and axis, and each of the three is an
 * enum that Gson reads from a numeric string. Each enum parcels itself by its constant name and is
 * restored with valueOf, so renaming a constant changes the parcel format. The outer class writes
 * each field as a presence int, 0 for null and 1 otherwise, followed by the enum's name. The
 * private Parcel constructor reads them back in the same order: appearance, alignment, axis.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AtumVkuiSeparatorPropsDto(
    @SerializedName("appearance")
    private val appearance: AppearanceDto? = null,
    @SerializedName("alignment")
    private val alignment: AlignmentDto? = null,
    @SerializedName("axis")
    private val axis: AxisDto? = null,
) : Parcelable {

    enum class AppearanceDto(private val value: Int) : Parcelable {
        @SerializedName("0")
        PRIMARY(0),

        @SerializedName("1")
        PRIMARY_ALPHA(1),

        @SerializedName("2")
        SECONDARY(2);

        override fun describeContents(): Int = 0

        /**
         * Writes the constant name, for example PRIMARY_ALPHA, which createFromParcel passes to
         * valueOf. A name matching no constant makes valueOf throw IllegalArgumentException.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
        }

        companion object CREATOR : Parcelable.Creator<AtumVkuiSeparatorPropsDto.AppearanceDto> {
            override fun createFromParcel(parcel: Parcel): AtumVkuiSeparatorPropsDto.AppearanceDto =
                AtumVkuiSeparatorPropsDto.AppearanceDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AtumVkuiSeparatorPropsDto.AppearanceDto?> =
                arrayOfNulls(size)
        }
    }

    enum class AlignmentDto(private val value: Int) : Parcelable {
        @SerializedName("0")
        START(0),

        @SerializedName("1")
        CENTER(1),

        @SerializedName("2")
        END(2);

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
        }

        companion object CREATOR : Parcelable.Creator<AtumVkuiSeparatorPropsDto.AlignmentDto> {
            override fun createFromParcel(parcel: Parcel): AtumVkuiSeparatorPropsDto.AlignmentDto =
                AtumVkuiSeparatorPropsDto.AlignmentDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AtumVkuiSeparatorPropsDto.AlignmentDto?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Axis numbering starts at 1, so a JSON "0" matches no constant in this enum.
     */
    enum class AxisDto(private val value: Int) : Parcelable {
        @SerializedName("1")
        HORIZONTAL(1),

        @SerializedName("2")
        VERTICAL(2);

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
        }

        companion object CREATOR : Parcelable.Creator<AtumVkuiSeparatorPropsDto.AxisDto> {
            override fun createFromParcel(parcel: Parcel): AtumVkuiSeparatorPropsDto.AxisDto =
                AtumVkuiSeparatorPropsDto.AxisDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AtumVkuiSeparatorPropsDto.AxisDto?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Each field starts with a presence int, and any non-zero value means an enum name follows.
     * For example, with only axis VERTICAL set, the parcel holds 0, 0, 1, "VERTICAL".
     */
    private constructor(parcel: Parcel) : this(
        appearance = when (parcel.readInt()) {
           0 -> null
           else -> AppearanceDto.CREATOR.createFromParcel(parcel)
        },
        alignment = when (parcel.readInt()) {
           0 -> null
           else -> AtumVkuiSeparatorPropsDto.AlignmentDto.CREATOR.createFromParcel(parcel)
        },
        axis = when (parcel.readInt()) {
           0 -> null
           else -> AtumVkuiSeparatorPropsDto.AxisDto.CREATOR.createFromParcel(parcel)
        },
    )

    /**
     * These blocks must keep the constructor's order. If two were swapped, one enum's name would
     * reach another enum's valueOf and throw.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (appearance) {
           null -> dest.writeInt(0)
           else -> {
               dest.writeInt(1)
               appearance.writeToParcel(dest, flags)
           }
        }
        when (alignment) {
           null -> dest.writeInt(0)
           else -> {
               dest.writeInt(1)
               alignment.writeToParcel(dest, flags)
           }
        }
        when (axis) {
           null -> dest.writeInt(0)
           else -> {
               dest.writeInt(1)
               axis.writeToParcel(dest, flags)
           }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AtumVkuiSeparatorPropsDto> {
        override fun createFromParcel(parcel: Parcel): AtumVkuiSeparatorPropsDto =
            AtumVkuiSeparatorPropsDto(parcel)

        override fun newArray(size: Int): Array<AtumVkuiSeparatorPropsDto?> = arrayOfNulls(size)
    }
}
