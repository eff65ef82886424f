/*
 * Holds a count, a list of apps, and optional games, user profiles and a collection item, read
 * from JSON keys, and sends them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: count, items, games_items,
 * profiles, collection. Lists are preceded by their size, and each nullable field by an int flag
 * that says whether a value follows.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserMinDto

public data class AppsGetCollectionAppsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<AppsAppDto>,
    @SerializedName("games_items")
    private val gamesItems: List<AppsMiniappsCatalogGameDto>? = null,
    @SerializedName("profiles")
    private val profiles: List<UsersUserMinDto>? = null,
    @SerializedName("collection")
    private val collection: AppsCollectionItemDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // count is written as given; this code never derives it from items.size.
        writeInt(count)
        writeInt(items.size)
        for (item in items) {
            // writeParcelable stores the item's class name before its data, so these entries must
            // be read back with readParcelable and a class loader.
            writeParcelable(item, flags)
        }
        // A 0 flag means null and nothing follows; a 1 is followed by the size and the items, so
        // an empty list (1, 0) stays apart from null.
        if (gamesItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(gamesItems.size)
            for (item in gamesItems) {
                item.writeToParcel(this, flags)
            }
        }
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(profiles.size)
            for (item in profiles) {
                writeParcelable(item, flags)
            }
        }
        if (collection == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Written inline with no class name; the reader uses AppsCollectionItemDto.CREATOR.
            collection.writeToParcel(this, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppsGetCollectionAppsResponseDto> = object :
            Parcelable.Creator<AppsGetCollectionAppsResponseDto> {
            // Covers the casts from lists with nullable elements, which readParcelable produces,
            // to the element types the constructor takes.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppsGetCollectionAppsResponseDto = with(parcel) {
                val count = readInt()
                val itemsSize = readInt()
                val items = ArrayList<AppsAppDto?>(itemsSize)
                repeat(itemsSize) {
                    // The class loader of this DTO's class resolves the class name stored by
                    // writeParcelable; the result type is nullable.
                    items.add(readParcelable<AppsAppDto>(AppsGetCollectionAppsResponseDto::class.java.classLoader))
                }
                // For example, a flag of 0 gives null, while a flag of 1 followed by a size of 2
                // reads two games.
                val gamesItems = if (readInt() == 0) {
                    null
                } else {
                    val gamesItemsSize = readInt()
                    val list = ArrayList<AppsMiniappsCatalogGameDto>(gamesItemsSize)
                    repeat(gamesItemsSize) {
                        list.add(AppsMiniappsCatalogGameDto.CREATOR.createFromParcel(this))
                    }
                    list
                }
                val profiles = if (readInt() == 0) {
                    null
                } else {
                    val profilesSize = readInt()
                    val list = ArrayList<UsersUserMinDto?>(profilesSize)
                    repeat(profilesSize) {
                        list.add(readParcelable<UsersUserMinDto>(AppsGetCollectionAppsResponseDto::class.java.classLoader))
                    }
                    list
                }
                // Arguments run in order, so the collection flag is read here, after profiles, as
                // it was written.
                AppsGetCollectionAppsResponseDto(
                    count = count,
                    items = items as List<AppsAppDto>,
                    gamesItems = gamesItems,
                    profiles = profiles as List<UsersUserMinDto>?,
                    collection = if (readInt() == 0) {
                        null
                    } else {
                        AppsCollectionItemDto.CREATOR.createFromParcel(this)
                    },
                )
            }

            // newArray returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<AppsGetCollectionAppsResponseDto?> = arrayOfNulls(size)
        }
    }
}
