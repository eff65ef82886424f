/*
 * Carries an app id, a list of activity items, an optional banner image and an optional friend
 * count, and writes them to an Android Parcel in the order app id, item count and items, banner,
 * then friend-count flag and value. GameActivityFeedCreator reads them back positionally in
 * exactly that order, so any change to writeToParcel must be mirrored there.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseImageContainerDto

data class AppsMiniappsCatalogItemPayloadGameActivityFeedDto(
    @SerializedName("app_id")
    private val appId: Int,
    @SerializedName("items")
    private val items: List<AppsActivityItemDto>,
    @SerializedName("banner")
    private val banner: ExploreWidgetsBaseImageContainerDto? = null,
    @SerializedName("friends_count")
    private val friendsCount: Int? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(appId)
        // list size followed by each item
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        // A null banner is accepted here, and readParcelable with this class's loader returns null
        // for it on the way back.
        dest.writeParcelable(banner, flags)
        // presence flag, then the value if present
        if (friendsCount == null) {
            dest.writeInt(0)
            // Returning early means no value slot follows the 0, so the reader must check the flag
            // before reading a second int.
            return
        }
        dest.writeInt(1)
        dest.writeInt(friendsCount)
    }

    companion object {
        @JvmField
        val CREATOR:
            Parcelable.Creator<AppsMiniappsCatalogItemPayloadGameActivityFeedDto> = GameActivityFeedCreator()
    }

    class GameActivityFeedCreator :
        Parcelable.Creator<AppsMiniappsCatalogItemPayloadGameActivityFeedDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadGameActivityFeedDto {
            val appId = parcel.readInt()
            val count = parcel.readInt()
            val items = ArrayList<AppsActivityItemDto>(count)
            repeat(count) { items.add(AppsActivityItemDto.CREATOR.createFromParcel(parcel)) }
            // Kotlin evaluates these arguments left to right, which keeps the banner read ahead of
            // the friend-count reads, matching the write order.
            return AppsMiniappsCatalogItemPayloadGameActivityFeedDto(
                appId,
                items,
                parcel.readParcelable(
                    AppsMiniappsCatalogItemPayloadGameActivityFeedDto::class.java.classLoader
                ),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(
            size: Int,
        ) = arrayOfNulls<AppsMiniappsCatalogItemPayloadGameActivityFeedDto?>(size)
    }
}
