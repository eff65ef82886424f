/*
 * Holds the image url, an optional transition flag, a placeholder and a description, which Gson
 * fills from the named JSON keys, and moves them through an Android Parcel. writeToParcel and the
 * private Parcel constructor must stay in step, because each field is read back in the same order
 * it was written.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AtumVkuiRemoteImageViewPropsDto(
    @SerializedName("url")
    private val url: String,
    @SerializedName("ignore_transition")
    private val ignoreTransition: Boolean? = null,
    @SerializedName("placeholder")
    private val placeholder: AtumVkuiRemoteImageViewPlaceholderDto? = null,
    @SerializedName("description")
    private val description: String? = null,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, and the !! makes a null url string fail
     * here.
     */
    private constructor(parcel: Parcel) : this(
        url = parcel.readString()!!,
        ignoreTransition = when (parcel.readInt()) {
           0 -> null
           else -> parcel.readInt() != 0
        },
        placeholder = parcel.readParcelable<AtumVkuiRemoteImageViewPlaceholderDto>(AtumVkuiRemoteImageViewPropsDto::class.java.classLoader),
        description = parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // A presence int comes before the value. For example, true writes 1 then 1, false writes 1
        // then 0, and null writes only 0, so the reader takes a second int only after a non-zero
        // one.
        when (ignoreTransition) {
           null -> dest.writeInt(0)
           else -> {
               dest.writeInt(1)
               dest.writeInt(if (ignoreTransition) 1 else 0)
           }
        }
        dest.writeParcelable(placeholder, flags)
        dest.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AtumVkuiRemoteImageViewPropsDto> {
        override fun createFromParcel(parcel: Parcel): AtumVkuiRemoteImageViewPropsDto =
            AtumVkuiRemoteImageViewPropsDto(parcel)

        override fun newArray(size: Int): Array<AtumVkuiRemoteImageViewPropsDto?> =
            arrayOfNulls(size)
    }
}
