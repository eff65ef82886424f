/*
 * Holds a required reply count and an optional count of new replies, mapped from JSON keys by Gson
 * and carried between Android components in a Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle fields in the same order: count first, then the flag-prefixed new value.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoriesRepliesDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("new")
    val new: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        // A nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (new == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Example: count 5 with new null writes the ints 5, 0, while count 5 with new 2 writes
            // 5, 1, 2.
            writeInt(new)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesRepliesDto> = object : Parcelable.Creator<StoriesRepliesDto> {
            override fun createFromParcel(parcel: Parcel): StoriesRepliesDto = with(parcel) {
                StoriesRepliesDto(
                    count = readInt(),
                    new = if (readInt() == 0) null else readInt(),
                )
            }

            override fun newArray(size: Int): Array<StoriesRepliesDto?> = arrayOfNulls(size)
        }
    }
}
