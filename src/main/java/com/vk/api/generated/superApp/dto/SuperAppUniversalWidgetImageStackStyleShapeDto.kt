/*
 * Lists the two image shapes, square and circle, with Gson mapping each JSON string to a constant
 * through @SerializedName.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Форма изображений
 *
 * @param value форма изображений
 */
enum class SuperAppUniversalWidgetImageStackStyleShapeDto(
    private val value: String
) :
    Parcelable {
    @SerializedName("square")
    SQUARE("square"),

    @SerializedName("circle")
    CIRCLE("circle");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant's name, such as SQUARE, is written instead of the lowercase value because
        // createFromParcel restores it with valueOf, which matches names only.
        dest.writeString(name)
    }

    companion object CREATOR :
        Parcelable.Creator<SuperAppUniversalWidgetImageStackStyleShapeDto> {
        override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetImageStackStyleShapeDto {
            // A string that names no constant makes valueOf throw IllegalArgumentException.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetImageStackStyleShapeDto?> {
            return arrayOfNulls(size)
        }
    }
}
