/*
 * Describes one informer row as three optional parts, left, middle and right, read from JSON and
 * passed through Android Parcels. writeToParcel puts a marker int before each part: 1 followed by
 * the part's own data, or 0 alone. createFromParcel reads the markers back in the same left,
 * middle, right order, so any change to the order or to the markers has to be made on both sides.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeInformerRootStyleRowDto(
    @SerializedName("left")
    val left: SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto? = null,
    @SerializedName("middle")
    val middle: SuperAppUniversalWidgetTypeInformerRootStyleRowMiddleDto? = null,
    @SerializedName("right")
    val right: SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with only middle set, the parcel holds 0, then 1 and middle's data, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (left != null) {
            parcel.writeInt(1)
            left.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (middle != null) {
            parcel.writeInt(1)
            middle.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (right != null) {
            parcel.writeInt(1)
            right.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRootStyleRowDto> = SuperAppUniversalWidgetTypeInformerRootStyleRowDtoCreator()
    }

    class SuperAppUniversalWidgetTypeInformerRootStyleRowDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRootStyleRowDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeInformerRootStyleRowDto {
            return SuperAppUniversalWidgetTypeInformerRootStyleRowDto(
                left = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTypeInformerRootStyleRowLeftDto.CREATOR.createFromParcel(
                    parcel
                ),
                middle = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTypeInformerRootStyleRowMiddleDto.CREATOR.createFromParcel(
                    parcel
                ),
                right = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeInformerRootStyleRowDto?> {
            return arrayOfNulls(size)
        }
    }
}
