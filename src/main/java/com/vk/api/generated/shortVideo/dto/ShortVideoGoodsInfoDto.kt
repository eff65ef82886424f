/*
 * Describes an object attached to a short video, with three required strings and two optional
 * ones, filled by Gson from JSON. It passes through an Android Parcel as five strings in
 * declaration order.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Информация об объекте
 *
 * @param title - Название
 * @param url - Ссылка
 * @param image - Обложка
 * @param restriction - Ограничение
 */
data class ShortVideoGoodsInfoDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("restriction")
    val restriction: String? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel, which reads the five strings in the same
     * sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(image)
        dest.writeString(restriction)
        dest.writeString(buttonText)
    }

    companion object CREATOR : Parcelable.Creator<ShortVideoGoodsInfoDto> {
        override fun createFromParcel(parcel: Parcel): ShortVideoGoodsInfoDto =
            ShortVideoGoodsInfoDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<ShortVideoGoodsInfoDto?> = arrayOfNulls(size)
    }
}
