/*
 * Pairs a user-stack footer with one game and parcels them by delegating to each part's own writer
 * and CREATOR, footer first, then game. Neither field is nullable, so no presence flags are
 * written, and both parts share one stream position.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto(
    @SerializedName("footer")
    private val footer: AppsMiniappsCatalogItemPayloadGamesUserStackDto,
    @SerializedName("payload")
    private val payload: AppsMiniappsCatalogGameDto,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        footer.writeToParcel(dest, flags)
        payload.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR:
            Parcelable.Creator<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto> =
            GamesListWithFooterItemCreator()
    }

    class GamesListWithFooterItemCreator :
        Parcelable.Creator<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto> {
        /**
         * Arguments are evaluated left to right, so the footer is read before the game, matching
         * writeToParcel; swapping them would misread both.
         */
        override fun createFromParcel(parcel: Parcel) =
            AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto(
                AppsMiniappsCatalogItemPayloadGamesUserStackDto.CREATOR.createFromParcel(parcel),
                AppsMiniappsCatalogGameDto.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) =
            arrayOfNulls<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto?>(size)
    }
}
