/*
 * Holds a group's channel info, parsed from JSON by Gson through the serialized names, and carries
 * it through Android Parcels. A Parcel carries no field names, so writeToParcel and
 * CREATOR.createFromParcel must visit the fields in the same order: canPost, hasPosts, channelUrl.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsChannelInfoDto(
    @SerializedName("can_post")
    private val canPost: Boolean,
    @SerializedName("has_posts")
    private val hasPosts: Boolean? = null,
    @SerializedName("channel_url")
    private val channelUrl: String? = null,
) : Parcelable {
    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsChannelInfoDto) return false
        return canPost == other.canPost &&
            hasPosts == other.hasPosts &&
            channelUrl == other.channelUrl
    }

    override fun hashCode(): Int {
        // Example: canPost=false gives 1237, a null hasPosts then gives 31*1237 = 38347, and a
        // null channelUrl gives 31*38347 = 1188757.
        var result = canPost.hashCode()
        result = 31 * result + (hasPosts?.hashCode() ?: 0)
        result = 31 * result + (channelUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GroupsChannelInfoDto(canPost=$canPost, hasPosts=$hasPosts, channelUrl=$channelUrl)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Booleans are written as the ints 1 or 0, and the reader takes any non-zero int as
            // true.
            writeInt(if (canPost) 1 else 0)
            // Nullable values are preceded by a presence flag
            if (hasPosts == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasPosts) 1 else 0)
            }
            // writeString carries null itself, so channelUrl needs no presence flag.
            writeString(channelUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsChannelInfoDto> = object : Parcelable.Creator<GroupsChannelInfoDto> {
            // Reads in the write order. For canPost=true, hasPosts=null and channelUrl=null the
            // parcel holds the ints 1 and 0 and then a null string, which rebuild the same three
            // values.
            override fun createFromParcel(parcel: Parcel) = GroupsChannelInfoDto(
                canPost = parcel.readInt() != 0,
                hasPosts = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                channelUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<GroupsChannelInfoDto?> = arrayOfNulls(size)
        }
    }
}
