/*
 * Holds the payload for a stack of photos: the photo list, an action and optional text for the
 * last image. writeToParcel and createFromParcel form a pair that must stay in step, with a count,
 * that many photos, the action and then the text. Gson fills the fields from the items, action and
 * last_image_text keys.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.photos.dto.PhotosPhotoDto

data class SuperAppUniversalWidgetImageStackBasePayloadDto(
        @SerializedName("items")
    val items: List<PhotosPhotoDto>,
        @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto,
        @SerializedName("last_image_text")
    val lastImageText: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            // item count followed by each item
            writeInt(items.size)
            // Each photo is written with writeParcelable, and the reader mirrors this with
            // readParcelable using this class's class loader.
            for (item in items) {
                writeParcelable(item, flag)
            }
            writeParcelable(action, flag)
            writeString(lastImageText)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetImageStackBasePayloadDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetImageStackBasePayloadDto {
            val size = parcel.readInt()
            // The list is presized from the count written first; for example, a count of 3 makes
            // repeat read exactly three photos before it reads the action.
            val items = ArrayList<PhotosPhotoDto>(size)
            repeat(size) {
                // A photo that reads back as null throws on the non-null assertion, because the
                // list holds no nulls.
                items.add(parcel.readParcelable<PhotosPhotoDto>(SuperAppUniversalWidgetImageStackBasePayloadDto::class.java.classLoader)!!)
            }
            // The action must also read back non-null, while lastImageText may come back null
            // because writeString accepts null.
            return SuperAppUniversalWidgetImageStackBasePayloadDto(
                items,
                parcel.readParcelable(SuperAppUniversalWidgetImageStackBasePayloadDto::class.java.classLoader)!!,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetImageStackBasePayloadDto?> {
            return arrayOfNulls(size)
        }
    }


}
