/*
 * Wraps a single alignment setting for a badge, parsed from JSON by Gson and parcelled by
 * delegating entirely to the AlignDto enum.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetBaseBadgeStyleDto(
    @SerializedName("align") private val align: AlignDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The style's parcel form is just the enum's name string, with no presence flag, since
            // align is not nullable.
            align.writeToParcel(this, flags)
        }
    }

    public companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetBaseBadgeStyleDto> {
        public override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetBaseBadgeStyleDto =
                with(parcel) {
            SuperAppUniversalWidgetBaseBadgeStyleDto(
                align = AlignDto.CREATOR.createFromParcel(this),
            )
        }

        public override fun newArray(size: Int): Array<SuperAppUniversalWidgetBaseBadgeStyleDto?> =
                arrayOfNulls(size)
    }

    /**
     * Left or right alignment; Gson maps the lowercase JSON strings through the SerializedName
     * annotations, while parcelling works on the constant name instead.
     */
    public enum class AlignDto(
        private val `value`: String,
    ) : Parcelable {
        /**
         * левый
         */
        @SerializedName("left")
        LEFT("left"),
        /**
         * правый
         */
        @SerializedName("right")
        RIGHT("right");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        public companion object CREATOR : Parcelable.Creator<AlignDto> {
            /**
             * valueOf needs the exact constant name, so LEFT reads back from "LEFT", and a string
             * matching no constant throws IllegalArgumentException.
             */
            public override fun createFromParcel(parcel: Parcel): AlignDto = valueOf(parcel.readString()!!)

            public override fun newArray(size: Int): Array<AlignDto?> = arrayOfNulls(size)
        }
    }
}
