/*
 * Holds a podcast cover as an optional list of photo size entries, which Gson fills from JSON and
 * which moves through Android Parcels. writeToParcel writes a presence marker and, only when the
 * list exists, its length and then each entry's parcel data. CREATOR reads exactly that layout to
 * rebuild the list, so a null list and an empty list stay distinct.
 */
package com.vk.api.generated.podcast.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.photos.dto.PhotosPhotoSizesDto

public data class PodcastCoverDto(
    @SerializedName("sizes")
    public val sizes: List<PhotosPhotoSizesDto>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val sizes = this.sizes
        // A leading 0 marks a null list, 1 a present one
        if (sizes == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // The length comes after the marker, so an empty list writes 1 and then 0, while a null
        // list writes only 0.
        dest.writeInt(sizes.size)
        val iterator = sizes.iterator()
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PodcastCoverDto> =
            object : Parcelable.Creator<PodcastCoverDto> {
                override fun createFromParcel(parcel: Parcel): PodcastCoverDto {
                    val sizes: ArrayList<PhotosPhotoSizesDto>?
                    if (parcel.readInt() == 0) {
                        sizes = null
                    } else {
                        // This branch runs only when the marker was nonzero; a count of 3 runs the
                        // loop three times, and each call reads one entry's fields.
                        val count = parcel.readInt()
                        sizes = ArrayList(count)
                        var i = 0
                        while (i != count) {
                            sizes.add(PhotosPhotoSizesDto.CREATOR.createFromParcel(parcel))
                            i++
                        }
                    }
                    return PodcastCoverDto(
                        sizes = sizes,
                    )
                }
                override fun newArray(size: Int): Array<PodcastCoverDto?> = arrayOfNulls(size)
            }
    }
}
