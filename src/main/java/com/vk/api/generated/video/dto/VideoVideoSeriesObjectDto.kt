/*
 * Holds a video series and its seasons, filled by Gson from the named JSON keys and passed between
 * Android components as a Parcel. writeToParcel and CREATOR must agree on one layout. Each field
 * is written as an int flag (0 for null, 1 for present) followed by its data, series first and
 * then seasons. The nested objects write and read themselves through their own Parcelable code.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param series - Information about the series
 * @param seasons - Information about the seasons
 */
data class VideoVideoSeriesObjectDto(
    @SerializedName("series")
    val series: VideoVideoSeriesDto? = null,
    @SerializedName("seasons")
    val seasons: List<VideoVideoSeasonDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (series == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            series.writeToParcel(dest, flags)
        }
        if (seasons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the items so createFromParcel knows how many seasons to read.
            // An empty list writes flag 1 and size 0, and it comes back as an empty list, not
            // null.
            dest.writeInt(seasons.size)
            for (season in seasons) {
                season.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoSeriesObjectDto> =
            object : Parcelable.Creator<VideoVideoSeriesObjectDto> {
                override fun createFromParcel(parcel: Parcel): VideoVideoSeriesObjectDto =
                    VideoVideoSeriesObjectDto(
                        series = parcel.readInt().takeIf { it != 0 }?.let {
                            VideoVideoSeriesDto.CREATOR.createFromParcel(parcel)
                        },
                        seasons = parcel.takeIf {
					                it.readInt() != 0
					            }?.let { p ->
					                val size = p.readInt()
					                ArrayList<VideoVideoSeasonDto>(size).also { list ->
					                    for (i in 0 until size) {
					                        list.add(
					                            VideoVideoSeasonDto.CREATOR.createFromParcel(p)
					                        )
					                    }
					                }
					            }
                    )

                override fun newArray(size: Int): Array<VideoVideoSeriesObjectDto?> = arrayOfNulls(size)
            }
    }
}
