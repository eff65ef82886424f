/*
 * Describes a preview of one channel message (id, time, link, and optional text and media) and
 * carries it through Android Parcels. Each media item is nested through that item's own
 * writeToParcel and CREATOR, so this record's parcel layout includes theirs. The write and read
 * sides form one fixed sequence of ints and strings. If one side adds, drops or reorders a field
 * and the other does not change with it, every later value is misread.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsChannelMessagePreviewDto(
    @SerializedName("cmid")
    private val cmid: Int,
    @SerializedName("time")
    private val time: Int,
    @SerializedName("message_url")
    private val messageUrl: String,
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("all_media_count")
    private val allMediaCount: Int? = null,
    @SerializedName("media_items")
    private val mediaItems: List<GroupsChannelMessagePreviewMediaDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsChannelMessagePreviewDto) return false
        return cmid == other.cmid &&
            time == other.time &&
            messageUrl == other.messageUrl &&
            text == other.text &&
            allMediaCount == other.allMediaCount &&
            mediaItems == other.mediaItems
    }

    override fun hashCode(): Int {
        var result = cmid.hashCode()
        // time is an Int, so it is added as it is; an Int's hashCode is its own value.
        result = 31 * result + time
        result = 31 * result + messageUrl.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (allMediaCount?.hashCode() ?: 0)
        result = 31 * result + (mediaItems?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GroupsChannelMessagePreviewDto(cmid=$cmid, time=$time, messageUrl=$messageUrl, " +
            "text=$text, allMediaCount=$allMediaCount, mediaItems=$mediaItems)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(cmid)
            writeInt(time)
            writeString(messageUrl)
            // writeString handles null itself, so text needs no presence flag, unlike the Int and
            // list fields below.
            writeString(text)
            // Nullable values are preceded by a presence flag; lists also by their size
            if (allMediaCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(allMediaCount)
            }
            if (mediaItems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size goes before the items so the reader knows how many nested records to
                // pull. An empty list writes flag 1 and size 0, and it reads back as an empty
                // list, not as null.
                writeInt(mediaItems.size)
                mediaItems.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsChannelMessagePreviewDto> =
            object : Parcelable.Creator<GroupsChannelMessagePreviewDto> {
                override fun createFromParcel(parcel: Parcel) = GroupsChannelMessagePreviewDto(
                    cmid = parcel.readInt(),
                    time = parcel.readInt(),
                    messageUrl = parcel.readString()!!,
                    text = parcel.readString(),
                    allMediaCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    mediaItems = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // The stored size is used as the initial capacity, and ArrayList throws
                        // IllegalArgumentException if that int is negative.
                        val list = ArrayList<GroupsChannelMessagePreviewMediaDto>(size)
                        // Each nested item reads its own fields from the same parcel, so the
                        // position moves past one whole item per iteration.
                        repeat(size) { list.add(GroupsChannelMessagePreviewMediaDto.CREATOR.createFromParcel(parcel)) }
                        list
                    }
                )

                // Gives an array of nulls of the requested length for the caller to fill.
                override fun newArray(size: Int): Array<GroupsChannelMessagePreviewDto?> = arrayOfNulls(size)
            }
    }
}
