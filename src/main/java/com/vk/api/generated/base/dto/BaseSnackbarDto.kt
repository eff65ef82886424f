/*
 * Combines a snackbar icon with message text. It parcels them by writing the icon's own fields in
 * place before the message, with no null marker because both are required.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Snackbar
 */
public data class BaseSnackbarDto(
    @SerializedName("icon")
    public val icon: BaseSnackbarIconDto,
    @SerializedName("message")
    public val message: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            icon.writeToParcel(dest, flags)
            writeString(message)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BaseSnackbarDto> = BaseSnackbarDtoCreator()
    }

    public class BaseSnackbarDtoCreator : Parcelable.Creator<BaseSnackbarDto> {
        /**
         * The icon must be read first through its own creator, which moves the parcel position to
         * the message string that follows it.
         */
        override fun createFromParcel(parcel: Parcel): BaseSnackbarDto = BaseSnackbarDto(icon =
                BaseSnackbarIconDto.CREATOR.createFromParcel(parcel), message = parcel.readString()!!)

        override fun newArray(size: Int): Array<BaseSnackbarDto?> = arrayOfNulls(size)
    }
}
