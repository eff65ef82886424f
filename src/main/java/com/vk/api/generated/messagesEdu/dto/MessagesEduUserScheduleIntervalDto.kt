/*
 * Describes one schedule interval as a day number, an enabled flag and start and finish values,
 * mapped from JSON by Gson and flattened into four consecutive ints in a Parcel. It writes no
 * presence marker or size of its own, so the enclosing schedule's count decides how many intervals
 * are read. writeToParcel and the private constructor must keep the same field order, or every
 * later field is misread.
 */
package com.vk.api.generated.messagesEdu.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MessagesEduUserScheduleIntervalDto(
    @SerializedName("day_num")
    val dayNum: Int,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("start")
    val start: Int,
    @SerializedName("finish")
    val finish: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(dayNum)
            // Parcel has no plain boolean write here, so the flag travels as 1 or 0.
            writeInt(if (enabled) 1 else 0)
            writeInt(start)
            writeInt(finish)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagesEduUserScheduleIntervalDto) return false
        if (dayNum != other.dayNum) return false
        if (enabled != other.enabled) return false
        if (start != other.start) return false
        if (finish != other.finish) return false
        return true
    }

    override fun hashCode(): Int {
        var result = dayNum.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + finish.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessagesEduUserScheduleIntervalDto(dayNum=$dayNum, enabled=$enabled, start=$start, finish=$finish)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesEduUserScheduleIntervalDto> = object : Parcelable.Creator<MessagesEduUserScheduleIntervalDto> {
            override fun createFromParcel(parcel: Parcel): MessagesEduUserScheduleIntervalDto = MessagesEduUserScheduleIntervalDto(parcel)

            override fun newArray(size: Int): Array<MessagesEduUserScheduleIntervalDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the four ints in write order; written values 3, 1, 10, 20 come back as dayNum 3,
     * enabled true, start 10, finish 20, and any nonzero flag value reads as true.
     */
    private constructor(parcel: Parcel) : this(
        dayNum = parcel.readInt(),
        enabled = parcel.readInt() != 0,
        start = parcel.readInt(),
        finish = parcel.readInt()
    )
}
