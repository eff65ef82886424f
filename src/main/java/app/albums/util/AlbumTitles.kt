package app.albums.util

import androidx.compose.runtime.Composable
import c0.g_2
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.albums.ui.AlbumStrings

/**
 * Built-in types always show a fixed localized string and ignore title. Other types show their own
 * title, or the untitled string when title is blank or whitespace only.
 */
@Composable
fun AlbumModel.getAlbumTitle(): String = when (type) {
    AlbumType.ATTRACTIONS -> g_2.c(AlbumStrings.attractions)
    AlbumType.CONTROL -> g_2.c(AlbumStrings.control)
    AlbumType.CREATE_ALBUM -> g_2.c(AlbumStrings.createAlbum)
    AlbumType.FAVOURITE -> g_2.c(AlbumStrings.favourite)
    AlbumType.MAP -> g_2.c(AlbumStrings.map)
    AlbumType.OBJECTS -> g_2.c(AlbumStrings.objects)
    AlbumType.PEOPLE -> g_2.c(AlbumStrings.people)
    AlbumType.SCREENSHOTS -> g_2.c(AlbumStrings.screenshots)
    AlbumType.VIDEO -> g_2.c(AlbumStrings.video)
    else -> title.ifBlank { g_2.c(AlbumStrings.untitledAlbum) }
}
