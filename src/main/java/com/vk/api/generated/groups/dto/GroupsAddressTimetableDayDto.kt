/*
 * Holds one day's opening hours as integers, filled by Gson from the snake_case JSON keys and
 * passed between Android components as a Parcelable. writeToParcel writes the two required times
 * directly, then each optional break time as a presence int followed by the value. CREATOR reads
 * the same sequence back in the same order, so any change to one side must be mirrored in the
 * other.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsAddressTimetableDayDto(
    @SerializedName("close_time")
    public val closeTime: Int,
    @SerializedName("open_time")
    public val openTime: Int,
    @SerializedName("break_close_time")
    public val breakCloseTime: Int? = null,
    @SerializedName("break_open_time")
    public val breakOpenTime: Int? = null
) : Parcelable {
    override fun describeContents(): Int{
        return  0
    }
    override fun writeToParcel(dest: Parcel, flags: Int){
        dest.writeInt(closeTime)
        dest.writeInt(openTime)
        // Each nullable field takes one int when null (0) and two when set (1, value). For
        // example, breakCloseTime null and breakOpenTime 30 write close, open, 0, 1, 30.
        breakCloseTime?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        breakOpenTime?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAddressTimetableDayDto> = object : Parcelable.Creator<GroupsAddressTimetableDayDto> {
            override fun createFromParcel(parcel: Parcel): GroupsAddressTimetableDayDto = GroupsAddressTimetableDayDto(
                closeTime = parcel.readInt(),
                openTime = parcel.readInt(),
                breakCloseTime = parcel.readInt().takeIf{ it != 0 }?.let {
                    // Reached only when the flag was nonzero, so a null field consumes no value
                    // int and later reads stay aligned; Kotlin evaluates these named arguments in
                    // the order written.
                    parcel.readInt()
                },
                breakOpenTime = parcel.readInt().takeIf{ it != 0 }?.let {
                    parcel.readInt()
                }
            )

            override fun newArray(size: Int): Array<GroupsAddressTimetableDayDto?> = arrayOfNulls(size)
        }
    }
}
