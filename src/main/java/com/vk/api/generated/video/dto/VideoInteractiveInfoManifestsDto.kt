/*
 * Wraps one optional manifest string under the JSON key "main" and copies it through a Parcel.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VideoInteractiveInfoManifestsDto(
    @SerializedName("main")
    public val main: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString records null by itself, so unlike the nullable Int and nested fields in this
        // package no presence flag is written, and a null main is read back as null.
        dest.writeString(main)
    }

    public class VideoInteractiveInfoManifestsParcelCreator : Parcelable.Creator<VideoInteractiveInfoManifestsDto> {
        override fun createFromParcel(source: Parcel): VideoInteractiveInfoManifestsDto =
                VideoInteractiveInfoManifestsDto(
            main = source.readString(),
        )

        override fun newArray(size: Int): Array<VideoInteractiveInfoManifestsDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoInteractiveInfoManifestsDto> =
                VideoInteractiveInfoManifestsParcelCreator()
    }
}
