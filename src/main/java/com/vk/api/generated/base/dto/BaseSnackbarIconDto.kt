/*
 * Pairs an icon type with an icon colour and parcels them back to back by handing each to its own
 * writeToParcel and CREATOR.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Snackbar icon
 */
public data class BaseSnackbarIconDto(
    @SerializedName("type")
    public val type: BaseSnackbarIconTypeDto,
    @SerializedName("color")
    public val color: BaseSnackbarIconColorDto
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Type is written before colour. Changing this order without changing the reads in the
            // creator would hand colour data to the type reader.
            type.writeToParcel(dest, flags)
            color.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BaseSnackbarIconDto> = BaseSnackbarIconDtoCreator()
    }

    public class BaseSnackbarIconDtoCreator : Parcelable.Creator<BaseSnackbarIconDto> {
        /**
         * Neither part has a presence marker, so both must always be in the parcel.
         */
        override fun createFromParcel(parcel: Parcel): BaseSnackbarIconDto = BaseSnackbarIconDto(type =
                BaseSnackbarIconTypeDto.CREATOR.createFromParcel(parcel), color =
                BaseSnackbarIconColorDto.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<BaseSnackbarIconDto?> = arrayOfNulls(size)
    }
}
