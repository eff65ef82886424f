/*
 * Describes a modal opened from a feed item header: an optional cover image, an image drawn over
 * that cover, a title, text and a button, all nullable and mapped from JSON by Gson. As a
 * Parcelable it writes a fixed sequence, and CREATOR.createFromParcel must read back exactly that
 * sequence. Each nested object is preceded by an int marker, 0 for null and 1 for present, while
 * the title string records its own null.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param image - Обложка модалки (опционально)
 * @param overlayImage - Картинка над обложкой
 */
data class NewsfeedNewsfeedItemHeaderActionOpenModalBaseDto(
    @SerializedName("image")
    val image: NewsfeedNewsfeedItemHeaderImageDto? = null,
    @SerializedName("overlay_image")
    val overlayImage: NewsfeedNewsfeedItemHeaderImageDto? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: NewsfeedNewsfeedItemHeaderTextDto? = null,
    @SerializedName("button")
    val button: NewsfeedNewsfeedItemHeaderButtonDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The marker tells the reader whether image fields follow. Without it, a null image would
        // leave the reader unable to find where the next field starts.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }

        if (overlayImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            overlayImage.writeToParcel(dest, flags)
        }
        // Unlike the nested objects, the title has no marker before it, because writeString stores
        // null by itself.
        dest.writeString(title)

        if (text == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            text.writeToParcel(dest, flags)
        }

        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderActionOpenModalBaseDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderActionOpenModalBaseDto> {
            // Reads in write order: image, overlayImage, title, text, button. For example, with
            // only the title set, the parcel holds 0, 0, the title, 0, 0. Each 0 yields null, and
            // the title string is read between the second and third markers.
            override fun createFromParcel(parcel: Parcel) = NewsfeedNewsfeedItemHeaderActionOpenModalBaseDto(
                image = if (parcel.readInt() == 0) null else NewsfeedNewsfeedItemHeaderImageDto.CREATOR.createFromParcel(parcel),
                overlayImage = if (parcel.readInt() == 0) null else NewsfeedNewsfeedItemHeaderImageDto.CREATOR.createFromParcel(parcel),
                title = parcel.readString(),
                text = if (parcel.readInt() == 0) null else NewsfeedNewsfeedItemHeaderTextDto.CREATOR.createFromParcel(parcel),
                button = if (parcel.readInt() == 0) null else NewsfeedNewsfeedItemHeaderButtonDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderActionOpenModalBaseDto?> = arrayOfNulls(size)
        }
    }
}
