/*
 * Lists the three vertical alignments, each bound to its lowercase JSON string through
 * SerializedName, and parcels a constant as its name.
 */
package com.vk.api.generated.exploreStyles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class ExploreStylesStyleBaseVerticalAlignDto(
    private val `value`: String
) : Parcelable {
    @SerializedName("top")
    TOP("top"),
    @SerializedName("center")
    CENTER("center"),
    @SerializedName("bottom")
    BOTTOM("bottom");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Kotlin name, such as TOP, is written rather than the lowercase value, so renaming a
        // constant changes the parcel form.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreStylesStyleBaseVerticalAlignDto> =
                ExploreStylesStyleBaseVerticalAlignDtoCreator()
    }

    class ExploreStylesStyleBaseVerticalAlignDtoCreator : Parcelable.Creator<ExploreStylesStyleBaseVerticalAlignDto> {
        override fun createFromParcel(parcel: Parcel): ExploreStylesStyleBaseVerticalAlignDto =
                valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<ExploreStylesStyleBaseVerticalAlignDto?> = arrayOfNulls(size)
    }
}
