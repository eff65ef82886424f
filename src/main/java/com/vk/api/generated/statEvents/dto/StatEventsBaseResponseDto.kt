/*
 * Holds the ids reported as failed in a stats-event response and lets Android pass them between
 * components as a Parcelable. writeToParcel writes the count and then each id, and CREATOR reads
 * them back in that same order, so the two must change together.
 */
package com.vk.api.generated.statEvents.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

public data class StatEventsBaseResponseDto(
    @SerializedName("failed_ids")
    val failedIds: List<Int>,
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        // List is written as its size followed by the items
        writeInt(failedIds.size)
        for (item in failedIds) {
            writeInt(item)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StatEventsBaseResponseDto> = object : Parcelable.Creator<StatEventsBaseResponseDto> {
            public override fun createFromParcel(parcel: Parcel): StatEventsBaseResponseDto = with(parcel) {
                // The count read first sets how many ints follow. For example, failedIds [3, 7] is
                // written as 2, 3, 7 and read back as two items. An empty list is written as a
                // single 0 and reads back as an empty list.
                val size = readInt()
                val list = ArrayList<Int>(size)
                repeat(size) {
                    list.add(readInt())
                }
                StatEventsBaseResponseDto(
                    failedIds = list
                )
            }

            public override fun newArray(size: Int): Array<StatEventsBaseResponseDto?> =
                arrayOfNulls<StatEventsBaseResponseDto?>(size)
        }
    }
}
