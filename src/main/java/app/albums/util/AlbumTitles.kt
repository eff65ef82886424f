/*
 * Picks an album's display title inside a composable: built-in album types get a fixed localized
 * string, and all other albums use their own title.
 */
package app.albums.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.albums.ui.AlbumStrings

@Composable
fun AlbumModel.getAlbumTitle(): String = when (type) {
    AlbumType.ATTRACTIONS -> stringResource(AlbumStrings.attractions)
    AlbumType.CONTROL -> stringResource(AlbumStrings.control)
    AlbumType.CREATE_ALBUM -> stringResource(AlbumStrings.createAlbum)
    AlbumType.FAVOURITE -> stringResource(AlbumStrings.favourite)
    AlbumType.MAP -> stringResource(AlbumStrings.map)
    AlbumType.OBJECTS -> stringResource(AlbumStrings.objects)
    AlbumType.PEOPLE -> stringResource(AlbumStrings.people)
    AlbumType.SCREENSHOTS -> stringResource(AlbumStrings.screenshots)
    AlbumType.VIDEO -> stringResource(AlbumStrings.video)
    else -> title.ifBlank { stringResource(AlbumStrings.untitledAlbum) }
}
