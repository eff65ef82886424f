/*
 * Maps an album type to the drawable for its empty state, as an extension property with an object
 * wrapper that delegates to it.
 */
package app.albums.util

import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.albums.ui.AlbumDrawables

val AlbumType.emptyIconResId: Int
    get() {
        return when (this) {
            AlbumType.ATTRACTIONS -> AlbumDrawables.emptyAttractions
            AlbumType.CONTROL -> AlbumDrawables.emptyControl
            // Create-album and every unlisted type, MAP among them, give -1, which is not a valid
            // resource id, so callers must check for it.
            AlbumType.CREATE_ALBUM -> -1
            AlbumType.FAVOURITE -> AlbumDrawables.emptyFavourite
            AlbumType.OBJECTS -> AlbumDrawables.emptyObjects
            AlbumType.PEOPLE -> AlbumDrawables.emptyPeople
            AlbumType.SCREENSHOTS -> AlbumDrawables.emptyScreenshots
            AlbumType.VIDEO -> AlbumDrawables.emptyVideo
            else -> -1
        }
    }

object AlbumIcons {
    fun getEmptyIconResId(type: AlbumType): Int = type.emptyIconResId
}
