/*
 * Carries one voice-assistant audio source as a data class that Gson fills from JSON by the
 * serialized names and that Android can pass through a Parcel. Every field is nullable and
 * defaults to null, so keys missing from the JSON leave fields null. A Parcel stores no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * and the reader takes values strictly in sequence.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AudioVoiceAssistantSourceDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("audio_hash")
    val audioHash: String? = null,
    @SerializedName("artist")
    val artist: String? = null,
    @SerializedName("album_uid")
    val albumUid: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("media_type")
    val mediaType: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cpp_hash")
    val cppHash: String? = null,
    @SerializedName("phrase_id")
    val phraseId: String? = null,
    @SerializedName("skill_name")
    val skillName: String? = null,
) : Parcelable {
    /**
     * Writes the twelve strings and the optional duration in declaration order; writeString
     * accepts null, so null strings round-trip without any extra flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(name)
        writeString(url)
        writeString(uid)
        writeString(audioHash)
        writeString(artist)
        writeString(albumUid)
        // Presence flag (0 or 1) precedes the optional duration
        if (duration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The smart cast to Int works because duration is a val; for example, a duration of
            // 215 writes 1 then 215, while null writes only 0.
            writeInt(duration)
        }
        writeString(mediaType)
        writeString(title)
        writeString(cppHash)
        writeString(phraseId)
        writeString(skillName)
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AudioVoiceAssistantSourceDto> =
            object : Parcelable.Creator<AudioVoiceAssistantSourceDto> {
                // Reads back in exactly the write order; the duration flag is read first and the
                // next int is taken as the duration only when the flag is nonzero, so a flag of 0
                // uses up one int and moves straight on to mediaType.
                override fun createFromParcel(parcel: Parcel): AudioVoiceAssistantSourceDto =
                    AudioVoiceAssistantSourceDto(
                        type = parcel.readString(),
                        name = parcel.readString(),
                        url = parcel.readString(),
                        uid = parcel.readString(),
                        audioHash = parcel.readString(),
                        artist = parcel.readString(),
                        albumUid = parcel.readString(),
                        duration = if (parcel.readInt() == 0) null else parcel.readInt(),
                        mediaType = parcel.readString(),
                        title = parcel.readString(),
                        cppHash = parcel.readString(),
                        phraseId = parcel.readString(),
                        skillName = parcel.readString()
                    )

                // Supplies the typed, null-filled array that Parcel needs when it reads arrays of
                // this type.
                override fun newArray(size: Int): Array<AudioVoiceAssistantSourceDto?> =
                    arrayOfNulls(size)
            }
    }
}
