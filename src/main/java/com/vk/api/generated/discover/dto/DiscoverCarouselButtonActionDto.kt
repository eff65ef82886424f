/*
 * Holds a carousel button's action, with JSON keys mapped by Gson annotations, and carries it
 * across Android Parcels. writeToParcel emits type, context, an optional target and url in a fixed
 * order. CREATOR.createFromParcel reads them back in exactly that order, so a change to one side
 * must be mirrored in the other or every later field is misread.
 */
package com.vk.api.generated.discover.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DiscoverCarouselButtonActionDto(
    @SerializedName("type")
    private val type: DiscoverCarouselButtonActionTypeDto,
    @SerializedName("context")
    private val context: DiscoverCarouselButtonContextDto? = null,
    @SerializedName("target")
    private val target: DiscoverCarouselButtonActionTargetDto? = null,
    @SerializedName("url")
    private val url: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        // Unlike target, context goes through writeParcelable, so the reader uses readParcelable
        // with this class's loader rather than an int flag.
        dest.writeParcelable(context, flags)
        // A leading int marks whether the nullable target follows
        if (target == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            target.writeToParcel(dest, flags)
        }
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverCarouselButtonActionDto> {
        override fun createFromParcel(parcel: Parcel) = DiscoverCarouselButtonActionDto(
            DiscoverCarouselButtonActionTypeDto.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(DiscoverCarouselButtonActionDto::class.java.classLoader),
            if (parcel.readInt() == 0) null else DiscoverCarouselButtonActionTargetDto.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DiscoverCarouselButtonActionDto>(size)
    }
}
