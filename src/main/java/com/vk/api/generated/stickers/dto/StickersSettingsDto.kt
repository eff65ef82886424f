/*
 * Holds sticker settings that Gson fills from JSON by their serialized names, and carries them
 * between Android components as a Parcelable. writeToParcel and
 * SettingsDtoCreator.createFromParcel must use the same field order. That order is two booleans
 * stored as ints, then a 0/1 presence flag, then the popup's own parcel data only when the flag is
 * 1.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param animationAutoplay - Animation autoplay.
 * @param suggestionsIsEnabled - Suggestion system is enabled.
 */
public data class StickersSettingsDto(
    @SerializedName("animation_autoplay")
    val animationAutoplay: Boolean,
    @SerializedName("suggestions_is_enabled")
    val suggestionsIsEnabled: Boolean,
    @SerializedName("popup")
    val popup: StickersPopupSettingsDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Booleans go in as 1 or 0, and the creator reads them back in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (animationAutoplay) 1 else 0)
        writeInt(if (suggestionsIsEnabled) 1 else 0)
        // A leading 0/1 marks whether the popup settings follow
        if (popup == null) {
            writeInt(0)
        } else {
            writeInt(1)
            popup.writeToParcel(this, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StickersSettingsDto> = SettingsDtoCreator()
    }
    public class SettingsDtoCreator: Parcelable.Creator<StickersSettingsDto> {
        /**
         * Any nonzero int reads as true. The popup is read through
         * StickersPopupSettingsDto.CREATOR only when its flag is nonzero, so a flag of 0 gives
         * popup = null and reads nothing more.
         */
        override fun createFromParcel(parcel: Parcel): StickersSettingsDto = with(parcel) {
            StickersSettingsDto(
                animationAutoplay = readInt() != 0,
                suggestionsIsEnabled = readInt() != 0,
                popup = if (parcel.readInt() == 0) null else StickersPopupSettingsDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StickersSettingsDto?> = arrayOfNulls(size)
    }
}
