/*
 * Describes a video's ad setup (slot, sections, timeout, midroll points, playability, free-form
 * params and optional preroll autoplay), built from JSON by Gson and sent through Android Parcels.
 * writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel must read them
 * back in that same order.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

public data class VideoAdsDto(
    @SerializedName("slot_id")
    private val slotId: Int,
    @SerializedName("sections")
    private val sections: List<String>,
    @SerializedName("timeout")
    private val timeout: Float,
    @SerializedName("midroll_percents")
    private val midrollPercents: List<Float>,
    @SerializedName("can_play")
    private val canPlay: BaseBoolIntDto,
    @SerializedName("params")
    private val params: Any,
    @SerializedName("autoplay_preroll")
    private val autoplayPreroll: BaseBoolIntDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(slotId)
        // Paired with createStringArrayList on read; the non-null assertion there relies on this
        // always writing a list.
        dest.writeStringList(sections)
        dest.writeFloat(timeout)
        // Floats go out as a count followed by raw values, so an empty list writes only 0, and the
        // reader's repeat reads nothing more.
        dest.writeInt(midrollPercents.size)
        midrollPercents.forEach {
            dest.writeFloat(it)
        }
        canPlay.writeToParcel(dest, flags)
        // writeValue stores a type tag before the data so readValue can rebuild params; a params
        // object of a type Parcel cannot write makes this throw.
        dest.writeValue(params)
        // Same presence-flag scheme as the list in VideoAccessInfoDto: 0 for null, 1 followed by
        // the value.
        if (autoplayPreroll == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            autoplayPreroll.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoAdsDto> = object : Parcelable.Creator<VideoAdsDto>
                {
            override fun createFromParcel(parcel: Parcel): VideoAdsDto =
                VideoAdsDto(
                    slotId = parcel.readInt(),
                    sections = parcel.createStringArrayList()!!,
                    timeout = parcel.readFloat(),
                    midrollPercents = buildList {
                        // The count must be read before the floats, because repeat evaluates its
                        // argument once and then reads exactly that many values.
                        repeat(parcel.readInt()) {
                            add(parcel.readFloat())
                        }
                    },
                    canPlay = BaseBoolIntDto.CREATOR.createFromParcel(parcel),
                    params = parcel.readValue(VideoAdsDto::class.java.classLoader)!!,
                    autoplayPreroll =
                        when (parcel.readInt()) {
                            // Any nonzero flag means a BaseBoolIntDto follows.
                            0 -> null
                            else -> BaseBoolIntDto.CREATOR.createFromParcel(parcel)
                        }
                )

            override fun newArray(size: Int): Array<VideoAdsDto?> = arrayOfNulls(size)
        }
    }
}
