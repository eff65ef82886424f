/*
 * Holds an app list entry whose title, app id and images may each be null, and parcels them. A
 * nullable value without native null support in Parcel gets an int presence marker: 0 for null, or
 * 1 followed by the value. The creator reads these markers in the same order and loads the images
 * with this class's class loader.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

public data class SuperAppAppListItemDto(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("app_id")
    private val appId: Int? = null,
    @SerializedName("images")
    private val images: List<BaseImageDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(title)


        // The local copy lets the compiler smart-cast to Int in the else branch.
        val appId = appId
        if (appId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(appId)
        }

        val images = images
        if (images == null) {
            writeInt(0)
        } else {
            // Presence marker, count, then each image as a parcelable
            writeInt(1)
            writeInt(images.size)
            images.forEach { writeParcelable(it, flags) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppAppListItemDto> = object :
            Parcelable.Creator<SuperAppAppListItemDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): SuperAppAppListItemDto = with(source) {
                // Named arguments are evaluated in source order, so the reads follow
                // writeToParcel: title, then the appId marker and value, then the images marker,
                // count and items. For example, appId 42 is read back from the pair 1, 42.
                SuperAppAppListItemDto(
                    title = readString(),
                    appId = if (readInt() == 0) null else readInt(),
                    images = if (readInt() == 0) {
                        null
                    } else {
                        val imagesSize = readInt()
                        val list = ArrayList<BaseImageDto?>(imagesSize)
                        repeat(imagesSize) {
                            // readParcelable returns a nullable value, hence the nullable element
                            // type of the list.
                            list.add(readParcelable(SuperAppAppListItemDto::class.java.classLoader))
                        }
                        // The cast is unchecked at runtime, so the same list object is returned
                        // without any per-element check.
                        list as List<BaseImageDto>
                    }
                )
            }

            override fun newArray(size: Int): Array<SuperAppAppListItemDto?> = arrayOfNulls(size)
        }
    }
}
