/*
 * Maps family album responses to AlbumModel, checking each album against the current user's email.
 * That check and the trips flag together pick the thumbnail, the album type and whether the public
 * weblink id is kept.
 */
package app.albums.mapping

import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.network.response.FamilyAlbumResponse
import ru.pelraro.cloud.albums.data.network.response.FamilyAlbums
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

fun FamilyAlbums.familyAlbumsToModels(albumDependencies: AlbumsDependencies): List<AlbumModel> =
    list.map { it.familyAlbumToModel(albumDependencies) }

private fun FamilyAlbumResponse.familyAlbumToModel(albumDependencies: AlbumsDependencies): AlbumModel {
    // isFamilyAlbum is true only when the dependency's user email equals this album's ownerEmail.
    val isFamilyAlbum = albumDependencies.getUserEmail() == ownerEmail
    // A matching album drops its weblink id only when trips are enabled. Any other album keeps
    // public?.id, or an empty string when there is no public entry.
    val weblinkId = if (isFamilyAlbum && albumDependencies.isTripsEnabled()) "" else `public`?.id.orEmpty()

    return AlbumModel(
        id = id,
        ownerEmail = ownerEmail,
        title = title,
        ctime = ctime,
        thumb = if (isFamilyAlbum) cover?.toImageSource() ?: ImageSource.defaultUrl
            else weblinkThumb?.toImageSource() ?: ImageSource.defaultUrl,
        photosCount = count,
        type = when {
            // Non-matching albums are always FAMILY. Matching ones are FAMILY with trips enabled
            // and NONE otherwise.
            !isFamilyAlbum -> AlbumType.FAMILY
            albumDependencies.isTripsEnabled() -> AlbumType.FAMILY
            else -> AlbumType.NONE
        },
        weblinkId = weblinkId
    )
}
