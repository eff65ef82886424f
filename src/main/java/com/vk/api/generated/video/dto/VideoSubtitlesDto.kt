/*
 * Holds one subtitle track's fields as Gson maps them from JSON keys, and copies them through an
 * Android Parcel. A Parcel carries no field names, so writeToParcel and
 * SubtitlesCreator.createFromParcel must visit the fields in the same order. CREATOR hands
 * SubtitlesCreator to the platform.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param isAuto - Is subtitle auto generated
 * @param storageIndex - subtitle storage index
 * @param lang - subtitle language code
 * @param title - subtitle title
 * @param url - subtitle url
 */
data class VideoSubtitlesDto(
    @SerializedName("is_auto")
    val isAuto: Boolean? = null,
    @SerializedName("storage_index")
    val storageIndex: Int? = null,
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("manifest_name")
    val manifestName: String? = null,
    @SerializedName("track_id")
    val trackId: String? = null,
    @SerializedName("lang_id")
    val langId: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each nullable primitive is preceded by a marker int: 0 means null and nothing follows, 1
        // means a value follows. For example, isAuto = false writes 1 then 0, while a null isAuto
        // writes only 0.
        if(isAuto == null) writeInt(0) else { writeInt(1); writeInt(if (isAuto) 1 else 0) }
        if(storageIndex == null) writeInt(0) else { writeInt(1); writeInt(storageIndex) }
        // Strings take no marker, because writeString and readString carry null themselves.
        writeString(lang)
        writeString(title)
        writeString(url)
        writeString(manifestName)
        writeString(trackId)
        if(langId == null) writeInt(0) else { writeInt(1); writeInt(langId) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSubtitlesDto> = SubtitlesCreator()
    }

    class SubtitlesCreator : Parcelable.Creator<VideoSubtitlesDto> {
        override fun createFromParcel(parcel: Parcel): VideoSubtitlesDto = with(parcel) {
            // Arguments are evaluated top to bottom, so each readInt marker is consumed just
            // before its value, in the same order writeToParcel used.
            VideoSubtitlesDto(
                isAuto = if(readInt() == 0) null else readInt() != 0,
                storageIndex = if(readInt() == 0) null else readInt(),
                lang = readString(),
                title = readString(),
                url = readString(),
                manifestName = readString(),
                trackId = readString(),
                langId = if(readInt() == 0) null else readInt(),
            )
        }

        override fun newArray(size: Int): Array<VideoSubtitlesDto?> = arrayOfNulls(size)
    }
}
