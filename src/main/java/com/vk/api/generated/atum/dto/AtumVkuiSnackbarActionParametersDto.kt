/*
 * Carries a snackbar's title, optional subtitle, bottom button and leading and trailing
 * accessories between Gson JSON and an Android Parcel. writeToParcel and the private Parcel
 * constructor handle the fields in one fixed order: title, subtitle, button, trailing accessory,
 * leading accessory.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AtumVkuiSnackbarActionParametersDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("subtitle")
    private val subtitle: String? = null,
    @SerializedName("bottom_button")
    private val bottomButton: AtumVkuiButtonDto? = null,
    @SerializedName("trailing_accessory")
    private val trailingAccessory: AtumVkuiSnackbarAccessoryDto? = null,
    @SerializedName("leading_accessory")
    private val leadingAccessory: AtumVkuiSnackbarAccessoryDto? = null,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        subtitle = parcel.readString(),
        bottomButton = when (parcel.readInt()) {
           0 -> null
           else -> AtumVkuiButtonDto.CREATOR.createFromParcel(parcel)
        },
        trailingAccessory = parcel.readParcelable<AtumVkuiSnackbarAccessoryDto>(AtumVkuiSnackbarActionParametersDto::class.java.classLoader),
        leadingAccessory = parcel.readParcelable<AtumVkuiSnackbarAccessoryDto>(AtumVkuiSnackbarActionParametersDto::class.java.classLoader),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        when (bottomButton) {
           null -> dest.writeInt(0)
           else -> {
               dest.writeInt(1)
               bottomButton.writeToParcel(dest, flags)
           }
        }
        // Both accessories have the same type, so reordering only one side would not throw.
        // Instead it would silently exchange the leading and trailing accessories after a round
        // trip.
        dest.writeParcelable(trailingAccessory, flags)
        dest.writeParcelable(leadingAccessory, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AtumVkuiSnackbarActionParametersDto> {
        override fun createFromParcel(parcel: Parcel): AtumVkuiSnackbarActionParametersDto =
            AtumVkuiSnackbarActionParametersDto(parcel)

        override fun newArray(size: Int): Array<AtumVkuiSnackbarActionParametersDto?> =
            arrayOfNulls(size)
    }
}
