/*
 * Holds voice-assistant data: nested float lists, an optional track id, a flags string and an
 * optional source. Each nullable field except the string is preceded by a 0/1 presence flag. The
 * nested list is written as the outer size, then each inner list's size followed by its floats.
 * Creator.createFromParcel reads the same layout in the same order, so any change must be made on
 * both sides.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param kwsSkip - kws_skip
 * @param trackId - track_id
 * @param flags - flags
 * @param source - source
 */
public data class AudioVoiceAssistantDto(
    @SerializedName("kws_skip")
    private val kwsSkip: List<List<Float>>? = null,
    @SerializedName("track_id")
    private val trackId: Int? = null,
    @SerializedName("flags")
    private val flags: String? = null,
    @SerializedName("source")
    private val source: AudioVoiceAssistantSourceDto? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * The Int parameter flags hides the String property flags inside this method.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        if (kwsSkip == null) {
            dest.writeInt(0)
        }
        else {
            val _data0 = kwsSkip
            dest.writeInt(1)
            // For example, [[1.0, 2.5], []] is written as 1, 2, 2, 1.0, 2.5, 0. These are the
            // presence flag, the outer size, the first inner size, its two floats and the second
            // inner size.
            dest.writeInt(_data0.size)
            for(_item0 in _data0) {
                dest.writeInt(_item0.size)
                for(_item1 in _item0) {
                    dest.writeFloat(_item1)
                }
            }
        }
        // writeInt cannot express null, so the nullable trackId needs its own presence flag.
        if (trackId == null) {
            dest.writeInt(0)
        }
        else {
            val _data0 = trackId
            dest.writeInt(1)
            dest.writeInt(_data0)
        }
        // this.flags is the String property. The bare flags used for source below is the Int
        // parameter.
        dest.writeString(this.flags)
        if (source == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            source.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AudioVoiceAssistantDto> = Creator()

    }

    public class Creator : Parcelable.Creator<AudioVoiceAssistantDto> {
        public override fun createFromParcel(parcel: Parcel): AudioVoiceAssistantDto =
            AudioVoiceAssistantDto(
                if (parcel.readInt() == 0) {
            null
        } else {
            // Each size read from the parcel sets both the list capacity and the loop count, so it
            // must equal what writeToParcel wrote, or every later read is misaligned.
            val _size0 = parcel.readInt()
            val _list0 = ArrayList<List<Float>>(_size0)
            repeat(_size0) {
                val _size1 = parcel.readInt()
                val _x0 = ArrayList<Float>(_size1)
                repeat(_size1) {
                    val _x1 = parcel.readFloat()
                    _x0.add(_x1)
                }
                _list0.add(_x0)
            }
            _list0
        },if (parcel.readInt() == 0) {
            null
        } else {
            val _x0 = parcel.readInt()
            _x0
        },parcel.readString(),if (parcel.readInt() == 0) {
            null
        } else {
            AudioVoiceAssistantSourceDto.CREATOR.createFromParcel(parcel)
        }
            )


        public override fun newArray(size: Int): Array<AudioVoiceAssistantDto?> = arrayOfNulls(size)

    }
}
