/*
 * Holds an address's weekly timetable as seven optional day entries, each a
 * GroupsAddressTimetableDayDto, mapped by Gson from three-letter day keys. In the parcel, each day
 * appears in the fixed order fri, mon, sat, sun, thu, tue, wed as a 1/0 presence int. When the
 * flag is 1, the nested day's own fields follow, as written by its writeToParcel. createFromParcel
 * walks the same order and hands the shared parcel to the day's CREATOR, which continues from the
 * current read position. Reordering the fields on either side shifts every later read.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param fri - Friday
 * @param mon - Monday
 * @param sat - Saturday
 * @param sun - Sunday
 * @param thu - Thursday
 * @param tue - Tuesday
 * @param wed - Wednesday
 */
public data class GroupsAddressTimetableDto(
    @SerializedName("fri")
    public val fri: GroupsAddressTimetableDayDto? = null,
    @SerializedName("mon")
    public val mon: GroupsAddressTimetableDayDto? = null,
    @SerializedName("sat")
    public val sat: GroupsAddressTimetableDayDto? = null,
    @SerializedName("sun")
    public val sun: GroupsAddressTimetableDayDto? = null,
    @SerializedName("thu")
    public val thu: GroupsAddressTimetableDayDto? = null,
    @SerializedName("tue")
    public val tue: GroupsAddressTimetableDayDto? = null,
    @SerializedName("wed")
    public val wed: GroupsAddressTimetableDayDto? = null
) : Parcelable {
    /**
     * Returns 0 because neither this object nor its nested days carry file descriptors.
     */
    override fun describeContents(): Int{
        return  0
    }
    override fun writeToParcel(dest: Parcel, flags: Int){
        fri?.let {
            dest.writeInt(1)
            // The nested day writes into the same parcel with the same flags. If only mon is set,
            // the output is 0, 1, mon's own ints, then 0 for each of the five remaining days.
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        mon?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        sat?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        sun?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        thu?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        tue?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        wed?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAddressTimetableDto> = object : Parcelable.Creator<GroupsAddressTimetableDto> {
            override fun createFromParcel(parcel: Parcel): GroupsAddressTimetableDto = GroupsAddressTimetableDto(
                fri = parcel.readInt().takeIf{ it != 0 }?.let {
                    // Runs only after a nonzero flag and consumes exactly the ints the day's
                    // writeToParcel produced, leaving the parcel positioned at the next day's
                    // flag.
                    GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
                },
                mon = parcel.readInt().takeIf{ it != 0 }?.let {
                    GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
                },
                sat = parcel.readInt().takeIf{ it != 0 }?.let {
                    GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
                },
                sun = parcel.readInt().takeIf{ it != 0 }?.let {
                    GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
                },
                thu = parcel.readInt().takeIf{ it != 0 }?.let {
                    GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
                },
                tue = parcel.readInt().takeIf{ it != 0 }?.let {
                    GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
                },
                wed = parcel.readInt().takeIf{ it != 0 }?.let {
                    GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
                }
            )

            // Returns a null-filled array of the requested size, used when a whole array of these
            // objects is unparcelled.
            override fun newArray(size: Int): Array<GroupsAddressTimetableDto?> = arrayOfNulls(size)
        }
    }
}
