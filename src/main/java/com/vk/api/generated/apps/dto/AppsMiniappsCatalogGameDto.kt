package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "payload" of
 * [AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto], "games_items" of
 * [AppsGetCollectionAppsResponseDto] and "recommended_apps" of
 * [AppsMiniappsCatalogItemPayloadEmptyStateDto]. Nothing in this tree reads its fields, so an
 * instance keeps none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class AppsMiniappsCatalogGameDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogGameDto> = object : Parcelable.Creator<AppsMiniappsCatalogGameDto> {
            override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogGameDto = AppsMiniappsCatalogGameDto()

            override fun newArray(size: Int): Array<AppsMiniappsCatalogGameDto?> = arrayOfNulls(size)
        }
    }
}
