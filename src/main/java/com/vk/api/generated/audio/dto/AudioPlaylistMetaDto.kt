/*
 * Holds an optional playlist view, promo title and promo style, with Gson names for JSON, and
 * passes them between Android components as a Parcel. writeToParcel and Creator.createFromParcel
 * must handle the same fields in the same order. That order is the view behind a 0/1 presence
 * flag, then the title string, then the style as a nested parcelable. Changing one side alone
 * would shift every later read.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param promoTitle - Надпись на промо-баннере плейлиста
 * @param promoStyle - Стиль промо-баннера плейлиста
 */
public data class AudioPlaylistMetaDto(
    @SerializedName("view")
    private val view: AudioPlaylistViewDto? = null,
    @SerializedName("promo_title")
    private val promoTitle: String? = null,
    @SerializedName("promo_style")
    private val promoStyle: AudioPromoStyleEnumTypeDto? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // The view is written through its own writeToParcel after the flag, so the reader can call
        // AudioPlaylistViewDto.CREATOR directly without a class loader.
        if (view == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            view.writeToParcel(dest, flags)
        }
        dest.writeString(promoTitle)
        // writeParcelable records the style's class, which is why the reader passes this class's
        // loader to readParcelable.
        dest.writeParcelable(promoStyle, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AudioPlaylistMetaDto> = Creator()

    }

    public class Creator : Parcelable.Creator<AudioPlaylistMetaDto> {
        /**
         * Constructor arguments are evaluated left to right, so the reads happen in write order:
         * flag and view, then title, then style.
         */
        public override fun createFromParcel(parcel: Parcel): AudioPlaylistMetaDto =
            AudioPlaylistMetaDto(
                if (parcel.readInt() == 0) {
                    null
                } else {
                AudioPlaylistViewDto.CREATOR.createFromParcel(parcel)
            },parcel.readString(),parcel.readParcelable<AudioPromoStyleEnumTypeDto>(AudioPlaylistMetaDto::class.java.classLoader)
            )


        public override fun newArray(size: Int): Array<AudioPlaylistMetaDto?> = arrayOfNulls(size)

    }
}
