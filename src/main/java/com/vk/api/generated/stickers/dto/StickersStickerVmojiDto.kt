/*
 * Holds the character id of a Vmoji sticker, which Gson fills from character_id, and parcels it as
 * a single string.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param characterId - Character id
 */
public data class StickersStickerVmojiDto(
    @SerializedName("character_id")
    val characterId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeString(characterId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StickersStickerVmojiDto> = StickerVmojiDtoCreator()
    }
    public class StickerVmojiDtoCreator : Parcelable.Creator<StickersStickerVmojiDto> {
        /**
         * The string is all the parcel holds for this type. The !! throws NullPointerException if
         * the parcel gives null here, because characterId is non-null.
         */
        override fun createFromParcel(parcel: Parcel): StickersStickerVmojiDto = with(parcel) {
            StickersStickerVmojiDto(
                characterId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StickersStickerVmojiDto?> = arrayOfNulls(size)
    }
}
