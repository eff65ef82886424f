/*
 * Holds optional subscription data: a count, a list of Int user ids and a label, bound to JSON
 * keys by Gson and serialized into an Android Parcel. writeToParcel writes the fields in the order
 * count, userIds, label, and createFromParcel must read them in that same order.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoriesStoryAlsoSubscribedDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("user_ids")
    val userIds: List<Int>? = null,
    @SerializedName("label")
    val label: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (count == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(count)
        }
        if (userIds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Ids are written as a size followed by raw ints. For the ids [7, 9], the ints after
            // the flag are 2, 7, 9.
            writeInt(userIds.size)
            for (id in userIds) {
                writeInt(id)
            }
        }
        // Parcel.writeString accepts null on its own, so label needs no separate presence flag,
        // and readString returns it as null again.
        writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesStoryAlsoSubscribedDto> = object : Parcelable.Creator<StoriesStoryAlsoSubscribedDto> {
            override fun createFromParcel(parcel: Parcel): StoriesStoryAlsoSubscribedDto = with(parcel) {
                val count = if (readInt() == 0) null else readInt()
                val userIds = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) {
                        list.add(readInt())
                    }
                    list
                }
                // label is read last, which matches its position after the list in writeToParcel.
                StoriesStoryAlsoSubscribedDto(
                    count = count,
                    userIds = userIds,
                    label = readString(),
                )
            }

            override fun newArray(size: Int): Array<StoriesStoryAlsoSubscribedDto?> = arrayOfNulls(size)
        }
    }
}
