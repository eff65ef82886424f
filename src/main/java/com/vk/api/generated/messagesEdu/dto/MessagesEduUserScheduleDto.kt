/*
 * Holds one user's id, a timezone value and a list of schedule intervals, mapped from JSON by Gson
 * through the serialized names and carried between Android components in a Parcel. writeToParcel
 * emits the user id, the timezone, then an interval count and the intervals in list order. The
 * private Parcel constructor, reached through CREATOR, reads them back in that same order and
 * hands the list to readIntervals and the interval type's CREATOR. equals and hashCode cover all
 * three fields, and list equality also depends on element order.
 */
package com.vk.api.generated.messagesEdu.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

class MessagesEduUserScheduleDto(
    @SerializedName("user_id")
    val userId: UserId,
    @SerializedName("timezone")
    val timezone: Int,
    @SerializedName("schedule_intervals")
    val scheduleIntervals: List<MessagesEduUserScheduleIntervalDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeParcelable records the UserId's class along with its data, so the reading side
            // must pass a class loader that can find UserId.
            writeParcelable(userId, flags)
            writeInt(timezone)
            // Interval count followed by each interval, without per-item markers
            writeInt(scheduleIntervals.size)
            for (interval in scheduleIntervals) {
                interval.writeToParcel(this, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagesEduUserScheduleDto) return false
        if (userId != other.userId) return false
        if (timezone != other.timezone) return false
        if (scheduleIntervals != other.scheduleIntervals) return false
        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + timezone.hashCode()
        result = 31 * result + scheduleIntervals.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessagesEduUserScheduleDto(userId=$userId, timezone=$timezone, scheduleIntervals=$scheduleIntervals)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesEduUserScheduleDto> = object : Parcelable.Creator<MessagesEduUserScheduleDto> {
            override fun createFromParcel(parcel: Parcel): MessagesEduUserScheduleDto = MessagesEduUserScheduleDto(parcel)

            override fun newArray(size: Int): Array<MessagesEduUserScheduleDto?> = arrayOfNulls(size)
        }

        /**
         * Reads the count written by writeToParcel, then calls the interval CREATOR that many
         * times; a count of 0 gives an empty list, and a count of 2 consumes eight ints for two
         * intervals.
         */
        private fun readIntervals(parcel: Parcel): List<MessagesEduUserScheduleIntervalDto> {
            val count = parcel.readInt()
            val list = ArrayList<MessagesEduUserScheduleIntervalDto>(count)
            var i = 0
            while (i != count) {
                list.add(MessagesEduUserScheduleIntervalDto.CREATOR.createFromParcel(parcel))
                i++
            }
            return list
        }
    }

    /**
     * Reads must follow the write order exactly; the !! makes a null user id entry throw instead
     * of building the object.
     */
    private constructor(parcel: Parcel) : this(
        userId = parcel.readParcelable<UserId>(MessagesEduUserScheduleDto::class.java.classLoader)!!,
        timezone = parcel.readInt(),
        scheduleIntervals = readIntervals(parcel)
    )
}
