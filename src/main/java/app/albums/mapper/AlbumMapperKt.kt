/*
 * Converts an album model into a legacy album labeled by its legacy type, or returns null when the
 * model's type has no legacy counterpart.
 */
package app.albums.mapper

import android.content.Context
import app.albums.factory.createAlbum
import ru.pelraro.cloud.albums.data.mappers.toLegacyType
import ru.pelraro.cloud.models.albums.Album
import ru.pelraro.cloud.presentation.album.AlbumTypeHelper
import team.vk.cloud.albums.api.domain.model.AlbumModel

fun AlbumModel.toLegacyAlbum(context: Context): Album? {
    val legacyType = toLegacyType(type)
    return if (legacyType != null) {
        createAlbum(
            legacyType,
            AlbumTypeHelper.getAlbumTypeLabel(context, legacyType)
        )
    } else null
}
