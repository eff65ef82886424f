/*
 * Holds an optional header image and action, named "image" and "action" for Gson, and moves them
 * through an Android Parcel. writeToParcel puts each nested object behind an int flag, 1 when
 * present and 0 when null. CREATOR reads those flags back in the same order and hands each body to
 * the nested type's own CREATOR.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsfeedNewsfeedItemHeaderOverlayImageDto(
    @SerializedName("image")
    val image: NewsfeedNewsfeedItemHeaderImageDto? = null,
    @SerializedName("action")
    val action: NewsfeedNewsfeedItemHeaderActionDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Image must be written before action because createFromParcel reads the Parcel by
        // position. Swapping these blocks on only one side would misread every value that follows.
        if (image != null) {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (action != null) {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderOverlayImageDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderOverlayImageDto> {
            override fun createFromParcel(parcel: Parcel): NewsfeedNewsfeedItemHeaderOverlayImageDto = NewsfeedNewsfeedItemHeaderOverlayImageDto(
                image = if (parcel.readInt() == 0) {
                    null
                } else {
                    NewsfeedNewsfeedItemHeaderImageDto.CREATOR.createFromParcel(parcel)
                },
                action = if (parcel.readInt() == 0) {
                    null
                } else {
                    NewsfeedNewsfeedItemHeaderActionDto.CREATOR.createFromParcel(parcel)
                },
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderOverlayImageDto?> = arrayOfNulls(size)
        }
    }
}
