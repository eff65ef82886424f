/*
 * Groups optional rotate, scale and anchor point transforms and parcels them as three blocks in a
 * fixed order. Each block is an int marker followed, when the field is non-null, by the nested
 * object's own parcel data. The creator reads the same three markers in the same order and hands
 * off to each nested type's CREATOR, so adding or reordering a field must change both sides
 * together.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AtumAnyLayerTransformPropsDto(
    @SerializedName("rotate")
    val rotate: AtumTransformRotateDto? = null,
    @SerializedName("scale")
    val scale: AtumTransformPointDto? = null,
    @SerializedName("anchor_point")
    val anchorPoint: AtumUiPointDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // 0 marks a null field and 1 a present one, and the reading side only tests for
            // non-zero.
            if (rotate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                rotate.writeToParcel(dest, flags)
            }
            if (scale == null) {
                writeInt(0)
            } else {
                writeInt(1)
                scale.writeToParcel(dest, flags)
            }
            if (anchorPoint == null) {
                writeInt(0)
            } else {
                writeInt(1)
                anchorPoint.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumAnyLayerTransformPropsDto> = AtumAnyLayerTransformPropsDtoCreator()
    }

    class AtumAnyLayerTransformPropsDtoCreator : Parcelable.Creator<AtumAnyLayerTransformPropsDto> {
        override fun createFromParcel(parcel: Parcel) = AtumAnyLayerTransformPropsDto(
            rotate = parcel.readInt().takeIf { it != 0 }?.let {
                AtumTransformRotateDto.CREATOR.createFromParcel(parcel)
            },
            scale = parcel.readInt().takeIf { it != 0 }?.let {
                AtumTransformPointDto.CREATOR.createFromParcel(parcel)
            },
            anchorPoint = parcel.readInt().takeIf { it != 0 }?.let {
                AtumUiPointDto.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<AtumAnyLayerTransformPropsDto?> = arrayOfNulls(size)
    }
}
