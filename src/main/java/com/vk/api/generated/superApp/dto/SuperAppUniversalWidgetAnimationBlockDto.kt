/*
 * Carries an animation block's url and optional repeat count, mapped from JSON by Gson names and
 * moved between Android components as a Parcelable, with reading mirroring the write order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetAnimationBlockDto(
    @SerializedName("url") private val url: String,
    @SerializedName("repeat_count") private val repeatCount: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(url)
            // A null count becomes a single 0 flag; otherwise flag 1 precedes the value, so a
            // count of 3 is written as the ints 1, 3.
            if (repeatCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(repeatCount)
            }
        }
    }

    public companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetAnimationBlockDto> {
        public override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetAnimationBlockDto = with(parcel) {
            SuperAppUniversalWidgetAnimationBlockDto(
                url = readString()!!,
                repeatCount = if (readInt() == 0) null else readInt(),
            )
        }

        public override fun newArray(size: Int): Array<SuperAppUniversalWidgetAnimationBlockDto?> = arrayOfNulls(size)
    }
}
