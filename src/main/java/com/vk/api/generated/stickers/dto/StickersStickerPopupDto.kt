/*
 * Carries a sticker popup's layer list and autoplay flag, which Gson fills from JSON and which
 * passes between Android components as a Parcelable. The parcel holds the layer count, then each
 * layer through writeParcelable, then autoplay as 0 or 1. The creator reads these back in the same
 * order.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param layers - Layers
 * @param autoplay - Animation autoplay.
 */
public data class StickersStickerPopupDto(
    @SerializedName("layers")
    val layers: List<StickersStickerPopupLayerDto>,
    @SerializedName("autoplay")
    val autoplay: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The count goes first so the reader knows how many layers to read before autoplay.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeInt(layers.size)
        for (layer in layers) {
            dest.writeParcelable(layer, flags)
        }
        dest.writeInt(if (autoplay) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StickersStickerPopupDto> = StickerPopupDtoCreator()
    }
    public class StickerPopupDtoCreator : Parcelable.Creator<StickersStickerPopupDto> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): StickersStickerPopupDto = with(parcel) {
            // The count read here sizes the list and sets the number of loop passes. The cast to
            // List<StickersStickerPopupLayerDto> below is unchecked at runtime.
            val size = readInt()
            val layers = ArrayList<StickersStickerPopupLayerDto?>(size)
            for (i in 0 until size) {
                layers.add(readParcelable(StickersStickerPopupDto::class.java.classLoader))
            }
            StickersStickerPopupDto(
                layers = layers as List<StickersStickerPopupLayerDto>,
                autoplay = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StickersStickerPopupDto?> = arrayOfNulls(size)
    }
}
