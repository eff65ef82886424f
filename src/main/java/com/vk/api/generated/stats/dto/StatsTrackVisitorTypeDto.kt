/*
 * Lists the visitor-tracking event types, each with the string Gson maps it from, and lets them
 * travel as Parcelables.
 */
package com.vk.api.generated.stats.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public enum class StatsTrackVisitorTypeDto(
    public val `value`: String,
) : Parcelable {
    @SerializedName("activity")
    ACTIVITY("activity"),
    @SerializedName("close")
    CLOSE("close"),
    @SerializedName("open")
    OPEN("open");

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        // The constant's name (for example OPEN) is written, not its lowercase value.
        writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StatsTrackVisitorTypeDto> = object : Parcelable.Creator<StatsTrackVisitorTypeDto> {
            public override fun createFromParcel(parcel: Parcel): StatsTrackVisitorTypeDto = with(parcel) {
                // valueOf matches the name written above, so OPEN reads back as OPEN. A null
                // string throws at !!, and a string that matches no constant makes valueOf throw.
                StatsTrackVisitorTypeDto.valueOf(readString()!!)
            }

            public override fun newArray(size: Int): Array<StatsTrackVisitorTypeDto?> =
                arrayOfNulls<StatsTrackVisitorTypeDto?>(size)
        }
    }
}
