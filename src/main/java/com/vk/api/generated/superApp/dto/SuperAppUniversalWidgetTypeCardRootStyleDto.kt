/*
 * Describes card widget styling: a required imagePadding switch and three optional text styles for
 * title, subtitle and second subtitle, read from snake_case JSON keys. writeToParcel writes
 * imagePadding as an int, then each text style as a presence flag followed by its data.
 * TypeCardRootStyleDtoCreator reads them back in the same order, so any change to field order must
 * be made in both methods together.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeCardRootStyleDto(
    @SerializedName("image_padding")
    val imagePadding: Boolean,
    @SerializedName("title")
    val title: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("subtitle") val subtitle: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("second_subtitle") val secondSubtitle: SuperAppUniversalWidgetTextStyleDto? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeCardRootStyleDto> = TypeCardRootStyleDtoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (imagePadding) 1 else 0)
        title?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        subtitle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        secondSubtitle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class TypeCardRootStyleDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetTypeCardRootStyleDto> {
        /**
         * Each presence flag is read before the style it guards; with all three styles null and
         * imagePadding true, the parcel holds just four ints: 1, 0, 0, 0.
         */
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeCardRootStyleDto =
            SuperAppUniversalWidgetTypeCardRootStyleDto(
                imagePadding = parcel.readInt() != 0,
                title = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel) else null,
                subtitle = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel) else null,
                secondSubtitle = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel) else null,
            )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeCardRootStyleDto?> = arrayOfNulls(size)
    }
}
