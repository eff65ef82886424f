/*
 * Describes a header title by one source id, a list of source ids and optional text, mapped by
 * Gson. writeToParcel stores sourceId with writeParcelable, then the list as a flag, a size and
 * each element, then text behind its own flag. CREATOR consumes the same sequence and loads UserId
 * values with this class's class loader, so both sides must change together.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

data class NewsfeedNewsfeedItemHeaderTitleDto(
    @SerializedName("source_id")
    val sourceId: UserId? = null,
    @SerializedName("source_ids")
    val sourceIds: List<UserId>? = null,
    @SerializedName("text")
    val text: NewsfeedNewsfeedItemHeaderTextDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No flag is needed here because writeParcelable records a null itself and readParcelable
        // gives it back.
        dest.writeParcelable(sourceId, flags)
        if (sourceIds != null) {
            dest.writeInt(1)
            // Size followed by each element
            dest.writeInt(sourceIds.size)
            for (item in sourceIds) {
                dest.writeParcelable(item, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (text != null) {
            dest.writeInt(1)
            text.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderTitleDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderTitleDto> {
            override fun createFromParcel(parcel: Parcel): NewsfeedNewsfeedItemHeaderTitleDto = NewsfeedNewsfeedItemHeaderTitleDto(
                sourceId = parcel.readParcelable(NewsfeedNewsfeedItemHeaderTitleDto::class.java.classLoader),
                sourceIds = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count written before the elements sizes the list. For example, flag 1
                    // then size 2 reads two UserId entries, while size 0 gives an empty list, not
                    // null.
                    val size = parcel.readInt()
                    val list = ArrayList<UserId>(size)
                    var i = 0
                    while (i != size) {
                        list.add(parcel.readParcelable(NewsfeedNewsfeedItemHeaderTitleDto::class.java.classLoader))
                        i++
                    }
                    list
                },
                text = if (parcel.readInt() == 0) {
                    null
                } else {
                    NewsfeedNewsfeedItemHeaderTextDto.CREATOR.createFromParcel(parcel)
                },
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderTitleDto?> = arrayOfNulls(size)
        }
    }
}
