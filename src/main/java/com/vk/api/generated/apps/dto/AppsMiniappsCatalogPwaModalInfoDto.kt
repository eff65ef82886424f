/*
 * Carries five required strings that Gson maps from JSON and that travel between Android
 * components as a Parcelable. writeToParcel writes them in constructor order and createFromParcel
 * reads them back in that same order. Reordering either side would swap the values silently
 * instead of failing.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogPwaModalInfoDto(
    @SerializedName("title") private val title: String,
    @SerializedName("description") private val description: String,
    @SerializedName("url") private val url: String,
    @SerializedName("icon") private val icon: String,
    @SerializedName("button_text") private val buttonText: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(description)
            writeString(url)
            writeString(icon)
            writeString(buttonText)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogPwaModalInfoDto> = object :
            Parcelable.Creator<AppsMiniappsCatalogPwaModalInfoDto> {
            override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogPwaModalInfoDto =
                with(parcel) {
                    // Every read is wrapped in requireNotNull because all five fields are
                    // non-null. A short or mismatched parcel throws IllegalArgumentException
                    // rather than building a partly filled object.
                    AppsMiniappsCatalogPwaModalInfoDto(
                        requireNotNull(readString()),
                        requireNotNull(readString()),
                        requireNotNull(readString()),
                        requireNotNull(readString()),
                        requireNotNull(readString())
                    )
                }

            override fun newArray(size: Int): Array<AppsMiniappsCatalogPwaModalInfoDto?> = arrayOfNulls(size)
        }
    }
}
