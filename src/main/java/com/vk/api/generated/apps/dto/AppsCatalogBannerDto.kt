/*
 * Carries a catalog banner's colors, description and images, all optional, and flattens it into a
 * Parcel and back. The nested images object is written inline by its own writeToParcel and read
 * back by its CREATOR, so the field orders of the two classes must stay in step.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param backgroundColor - Цвет фона
 * @param description - Описание
 * @param descriptionColor - Цвет описания
 * @param titleColor - Цвет заголовка
 * @param images - Изображения
 */
data class AppsCatalogBannerDto(
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("description_color")
    val descriptionColor: String? = null,
    @SerializedName("title_color")
    val titleColor: String? = null,
    @SerializedName("images")
    val images: AppsCatalogBannerImagesDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(backgroundColor)
        writeString(description)
        writeString(descriptionColor)
        writeString(titleColor)
        // Flag 0 means there are no images. Flag 1 is followed directly by the three image
        // strings, with no class name, unlike writeParcelable.
        if (images == null) {
            writeInt(0)
        } else {
            writeInt(1)
            images.writeToParcel(dest, flags)
        }
    }

    class BannerCreator : Parcelable.Creator<AppsCatalogBannerDto> {
        override fun createFromParcel(source: Parcel): AppsCatalogBannerDto = AppsCatalogBannerDto(
                backgroundColor = source.readString(),
                description = source.readString(),
                descriptionColor = source.readString(),
                titleColor = source.readString(),
                images = if (source.readInt() == 0) null else AppsCatalogBannerImagesDto.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<AppsCatalogBannerDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsCatalogBannerDto> = BannerCreator()
    }
}
