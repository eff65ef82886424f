/*
 * Describes an image's style with a required type, an optional verified flag and an optional
 * vertical alignment. writeToParcel writes the type first. For each optional field it then writes
 * an int presence flag of 0 or 1, followed by the value when one is present, and createFromParcel
 * reads the same sequence back. Gson fills the fields from the type, is_verified and
 * vertical_align keys.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Стиль изображения
 *
 * @param type тип картинки
 * @param verticalAlign выравнивание по вертикали
 */
data class SuperAppUniversalWidgetImageStyleDto(
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("is_verified")
    val isVerified: Boolean? = null,
    @SerializedName("vertical_align")
    val verticalAlign: SuperAppUniversalWidgetVerticalAlignDto? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            type.writeToParcel(this, flag)
            // presence flag, then the value
            if (isVerified == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Boolean is written as 1 or 0; for example, isVerified = false writes 1 then
                // 0 and reads back as a non-null false, while null writes only a single 0.
                writeInt(if (isVerified) 1 else 0)
            }
            if (verticalAlign == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The alignment is written only after a 1 flag, so a null alignment takes up just
                // one int in the parcel.
                verticalAlign.writeToParcel(this, flag)
            }
        }
    }

    /**
     * Тип картинки
     */
    enum class TypeDto(
        private val value: String
    ) :
        Parcelable {
        /**
         * These are the six image types, and Gson maps the lowercase JSON strings to these
         * constants.
         */
        @SerializedName("app")
        APP("app"),

        @SerializedName("square")
        SQUARE("square"),

        @SerializedName("circle")
        CIRCLE("circle"),

        @SerializedName("poster")
        POSTER("poster"),

        @SerializedName("tv")
        TV("tv"),

        @SerializedName("raw")
        RAW("raw");

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the constant name to match the valueOf lookup in CREATOR.
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<TypeDto> {
            override fun createFromParcel(source: Parcel): TypeDto {
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<TypeDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetImageStyleDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetImageStyleDto {
            // Kotlin evaluates the arguments left to right, which keeps the reads in write order.
            // For isVerified, the first readInt is the flag, and the second is the value, read
            // only when the flag is nonzero.
            return SuperAppUniversalWidgetImageStyleDto(
                TypeDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) SuperAppUniversalWidgetVerticalAlignDto.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetImageStyleDto?> {
            return arrayOfNulls(size)
        }
    }


}
