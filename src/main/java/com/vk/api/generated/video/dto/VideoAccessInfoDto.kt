/*
 * Holds an optional list of edit-forbidden reasons for a video, filled from JSON by Gson and
 * carried between Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must
 * mirror each other exactly: a presence int, then a count, then each reason in its own parcel
 * form.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VideoAccessInfoDto(
    @SerializedName("edit_forbidden_reasons")
    private val editForbiddenReasons: List<VideoEditForbiddenReasonsDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then size, then each item without per-item markers
        if (editForbiddenReasons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(editForbiddenReasons.size)
            editForbiddenReasons.forEach {
                // Each reason writes its own fields in sequence, so its format must match what
                // VideoEditForbiddenReasonsDto.CREATOR reads below.
                it.writeToParcel(dest, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoAccessInfoDto> = object :
            Parcelable.Creator<VideoAccessInfoDto> {
            override fun createFromParcel(parcel: Parcel): VideoAccessInfoDto =
                VideoAccessInfoDto(
                    editForbiddenReasons =
                        if (parcel.readInt() == 0) {
                            // A zero flag restores null, while an empty list was written as flag 1
                            // and size 0 and comes back as an empty list.
                            null
                        } else {
                            val size = parcel.readInt()
                            val list = ArrayList<VideoEditForbiddenReasonsDto>(size)
                            repeat(size) {
                                // Reasons are read in the order they were written.
                                list.add(VideoEditForbiddenReasonsDto.CREATOR.createFromParcel(parcel))
                            }
                            list
                        }
                )

            override fun newArray(size: Int): Array<VideoAccessInfoDto?> = arrayOfNulls(size)
        }
    }
}
