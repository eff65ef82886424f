/*
 * Holds three optional banner image strings, keyed by size, and writes them to a Parcel in the
 * fixed order 240, 480, 960. BannerImagesCreator reads them back in that same order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param banner240 - Изображение баннера 240
 * @param banner480 - Изображение баннера 480
 * @param banner960 - Изображение баннера 960
 */
data class AppsCatalogBannerImagesDto(
    @SerializedName("banner_240")
    val banner240: String? = null,
    @SerializedName("banner_480")
    val banner480: String? = null,
    @SerializedName("banner_960")
    val banner960: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeString accepts null, so a missing size needs no flag, and readString returns null
        // for it again.
        writeString(banner240)
        writeString(banner480)
        writeString(banner960)
    }

    class BannerImagesCreator : Parcelable.Creator<AppsCatalogBannerImagesDto> {
        override fun createFromParcel(source: Parcel): AppsCatalogBannerImagesDto = AppsCatalogBannerImagesDto(
                banner240 = source.readString(),
                banner480 = source.readString(),
                banner960 = source.readString()
        )

        override fun newArray(size: Int): Array<AppsCatalogBannerImagesDto?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * AppsCatalogBannerDto calls this CREATOR directly when it rebuilds its nested images.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppsCatalogBannerImagesDto> = BannerImagesCreator()
    }
}
