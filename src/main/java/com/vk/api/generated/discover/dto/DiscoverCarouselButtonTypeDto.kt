/*
 * Lists the two button styles, each mapped by Gson from its JSON string, and parcels them by
 * constant name.
 */
package com.vk.api.generated.discover.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class DiscoverCarouselButtonTypeDto(private val value: String) : Parcelable {
    @SerializedName("outline")
    OUTLINE("outline"),

    @SerializedName("tertiary")
    TERTIARY("tertiary");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant name, not value, is written, because createFromParcel rebuilds it with
        // valueOf, which throws IllegalArgumentException for an unknown name.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverCarouselButtonTypeDto> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<DiscoverCarouselButtonTypeDto>(size)
    }
}
