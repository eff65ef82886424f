/*
 * Converts faces between the network response, the FaceEntity domain type and FaceModel, passing
 * the six fields by position in the same order both ways.
 */
package app.albums.mapping

import app.models.FaceModel
import cloud.galralio.FaceEntity
import ru.pelraro.cloud.albums.data.network.response.FaceList
import ru.pelraro.cloud.albums.data.network.response.FaceOnPhoto
import ru.pelraro.cloud.library.cache.fresco.ImageSource

fun FaceModel.faceModelToDomain() = FaceEntity(id, name, photosCount, thumb, isFavorite, isHidden)

fun FaceEntity.faceDomainToModel() = FaceModel(id, title, photosCount, thumb, isFavorite, isHidden)

/**
 * A missing avatar falls back to ImageSource.defaultUrl, and the favourite and hidden states come
 * from the nested flags object.
 */
fun FaceOnPhoto.faceOnPhotoToModel() = FaceModel(
    faceId,
    faceTitle,
    count,
    avatar?.image ?: ImageSource.defaultUrl,
    flags.favourite,
    flags.hidden
)

fun FaceList.faceListToModels() = list.map { it.faceOnPhotoToModel() }
