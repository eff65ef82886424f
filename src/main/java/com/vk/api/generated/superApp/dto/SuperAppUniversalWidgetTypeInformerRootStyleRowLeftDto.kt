/*
 * Describes the left part of an informer row: a required size plus optional image, icon and badge
 * styles, parsed from JSON and passed through Android Parcels. writeToParcel writes the size first
 * with no marker, then a 1 or 0 marker before each optional style. createFromParcel reads the same
 * fields in the same order. The size enum travels as its constant name and is rebuilt with
 * valueOf.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto(
    @SerializedName("size")
    val size: SizeDto,
    @SerializedName("image")
    val image: SuperAppUniversalWidgetImageStyleDto? = null,
    @SerializedName("icon")
    val icon: SuperAppUniversalWidgetIconStyleDto? = null,
    @SerializedName("badge")
    val badge: SuperAppUniversalWidgetBaseBadgeStyleDto? = null
) : Parcelable {
    /**
     * Gson maps "small", "medium" and "large" in JSON to these constants, while the parcel form
     * uses the constant name instead.
     */
    enum class SizeDto(private val value: String) : Parcelable {
        @SerializedName("small") SMALL("small"),
        @SerializedName("medium") MEDIUM("medium"),
        @SerializedName("large") LARGE("large");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SizeDto> = LeftSizeDtoCreator()
        }

        class LeftSizeDtoCreator : Parcelable.Creator<SizeDto> {
            override fun createFromParcel(parcel: Parcel): SizeDto {
                // Throws on a null string or on a name that is not one of SMALL, MEDIUM or LARGE.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SizeDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size goes first and unmarked because it is never null, and the reader takes it before
        // the first marker.
        size.writeToParcel(parcel, flags)
        if (image != null) {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (icon != null) {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // Example: size LARGE with only a badge gives the string "LARGE", then 0, 0, 1 and the
        // badge's data.
        if (badge != null) {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto> = SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDtoCreator()
    }

    class SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto {
            return SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto(
                size = SizeDto.CREATOR.createFromParcel(parcel),
                image = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetImageStyleDto.CREATOR.createFromParcel(
                    parcel
                ),
                icon = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetIconStyleDto.CREATOR.createFromParcel(
                    parcel
                ),
                badge = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetBaseBadgeStyleDto.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto?> {
            return arrayOfNulls(size)
        }
    }
}
