/*
 * Converts detected-object albums between the network ObjectOnPhoto, AlbumModel and
 * AlbumSummaryEntity, with AlbumModel as the shared middle type.
 */
package app.albums.mapping

import cloud.galralio.AlbumSummaryEntity
import ru.pelraro.cloud.albums.data.network.response.ObjectOnPhoto
import ru.pelraro.cloud.albums.data.network.response.ObjectsList
import team.vk.cloud.albums.api.domain.model.AlbumModel

fun ObjectsList.objectsListToModels() = list.map { it.objectOnPhotoToModel() }

fun AlbumSummaryEntity.objectDomainToModel() =
    AlbumModel(
        id = id,
        title = name,
        thumb = thumb,
        photosCount = photosCount
    )

/**
 * The numeric id is turned into a string to fit AlbumModel.id.
 */
fun ObjectOnPhoto.objectOnPhotoToModel() = AlbumModel(
    id = id.toString(),
    title = title,
    thumb = avatar.image,
    photosCount = count
)

/**
 * Arguments are positional (id, title, photosCount, thumb), so their order must match the
 * AlbumSummaryEntity constructor. objectDomainToModel reads the title back from name.
 */
fun AlbumModel.modelToObjectDomain() = AlbumSummaryEntity(id, title, photosCount, thumb)
