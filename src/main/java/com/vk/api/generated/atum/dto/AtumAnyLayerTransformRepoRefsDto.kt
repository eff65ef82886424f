/*
 * Holds optional repository references for the rotate, scale and anchor point of a layer
 * transform, all three of type AtumRepositoryReferenceDto. Each field is parcelled as a marker int
 * followed, if the field is present, by the reference's own data. The creator reads them back in
 * the same order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AtumAnyLayerTransformRepoRefsDto(
    @SerializedName("rotate")
    val rotate: AtumRepositoryReferenceDto? = null,
    @SerializedName("scale")
    val scale: AtumRepositoryReferenceDto? = null,
    @SerializedName("anchor_point")
    val anchorPoint: AtumRepositoryReferenceDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // All three fields share one type, so only their position in the parcel tells them
            // apart. Swapping two write blocks would silently swap the values on read rather than
            // fail.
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
        val CREATOR: Parcelable.Creator<AtumAnyLayerTransformRepoRefsDto> = AtumAnyLayerTransformRepoRefsDtoCreator()
    }

    class AtumAnyLayerTransformRepoRefsDtoCreator : Parcelable.Creator<AtumAnyLayerTransformRepoRefsDto> {
        override fun createFromParcel(parcel: Parcel) = AtumAnyLayerTransformRepoRefsDto(
            rotate = parcel.readInt().takeIf { it != 0 }?.let {
                AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel)
            },
            scale = parcel.readInt().takeIf { it != 0 }?.let {
                AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel)
            },
            anchorPoint = parcel.readInt().takeIf { it != 0 }?.let {
                AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<AtumAnyLayerTransformRepoRefsDto?> = arrayOfNulls(size)
    }
}
