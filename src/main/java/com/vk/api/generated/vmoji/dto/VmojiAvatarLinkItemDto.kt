/*
 * Holds one optional background string for a vmoji avatar link, which Gson reads from the
 * "background" key, and passes it between Android components as a Parcelable. Equality, hashing
 * and toString all use that single field. The parcel holds only that string, and the creator reads
 * it back.
 */
package com.vk.api.generated.vmoji.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VmojiAvatarLinkItemDto(
    @SerializedName("background")
    private val background: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VmojiAvatarLinkItemDto) return false

            if (background != other.background) return false

        return true
    }

    override fun hashCode(): Int {
        var result = background?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "VmojiAvatarLinkItemDto(background=$background)"
    }

    /**
     * writeString accepts null, so a missing background comes back as null from readString in the
     * creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(background)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VmojiAvatarLinkItemDto> = AvatarLinkItemCreator()
    }

    class AvatarLinkItemCreator : Parcelable.Creator<VmojiAvatarLinkItemDto> {
        override fun createFromParcel(parcel: Parcel) = VmojiAvatarLinkItemDto(
            background = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<VmojiAvatarLinkItemDto>(size)
    }
}
