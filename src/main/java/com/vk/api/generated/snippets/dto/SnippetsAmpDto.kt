package com.vk.api.generated.snippets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param url - Amp page URL
 * @param views - Amp page count views
 * @param isFavorite - Is amp page added to favorite
 * @param title - Amp page title
 * @param caption - Amp page caption
 */
public data class SnippetsAmpDto(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("views")
    val views: Int? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("caption")
    val caption: String? = null,
) : Parcelable {

    public override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and createFromParcel must read them back in exactly
     * the same order and shape.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(url)
        // Nullable values are written as a presence flag followed by the value
        if (views == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(views)
        }
        if (isFavorite == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The Boolean travels as an Int, 1 for true and 0 for false, after its own presence
            // flag, so a non-null isFavorite costs two ints.
            writeInt(if (isFavorite) 1 else 0)
        }
        writeString(title)
        writeString(caption)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SnippetsAmpDto> = object : Parcelable.Creator<SnippetsAmpDto> {
            // Each presence flag is read before its value; a flag of 0 means null and no value int
            // follows.
            public override fun createFromParcel(parcel: Parcel): SnippetsAmpDto = with(parcel) {
                SnippetsAmpDto(
                    url = readString(),
                    views = if (readInt() == 0) null else readInt(),
                    isFavorite = if (readInt() != 0) readInt() != 0 else null,
                    title = readString(),
                    caption = readString()
                )
            }

            public override fun newArray(size: Int): Array<SnippetsAmpDto?> =
                arrayOfNulls<SnippetsAmpDto?>(size)
        }
    }
}
