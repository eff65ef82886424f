/*
 * Wraps one required button type, read from the JSON key "type", so it can be passed between
 * Android components as a Parcelable. The parcel holds only the type's own parcel data.
 * writeToParcel writes it and the creator reads it back in the same layout. Equality, hash and
 * text form all come from that one field.
 */
package com.vk.api.generated.exploreStyles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExploreStylesStyleBaseButtonDto(@SerializedName("type") private val type: ExploreStylesStyleBaseButtonTypeDto) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExploreStylesStyleBaseButtonDto) return false
        return type == other.type
    }

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = "ExploreStylesStyleBaseButtonDto(type=" + type + ")"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is written because type can't be null, so the creator reads the type
        // data right away.
        type.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreStylesStyleBaseButtonDto> = ExploreStylesStyleBaseButtonDtoCreator()
    }

    class ExploreStylesStyleBaseButtonDtoCreator : Parcelable.Creator<ExploreStylesStyleBaseButtonDto> {
        override fun createFromParcel(parcel: Parcel): ExploreStylesStyleBaseButtonDto = ExploreStylesStyleBaseButtonDto(
            type = ExploreStylesStyleBaseButtonTypeDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ExploreStylesStyleBaseButtonDto?> = arrayOfNulls(size)
    }
}
