/*
 * Builds up to two summary albums, objects first and then attractions, each added only when its
 * group reports a positive count. Each album uses its type name as the id and the first entry's
 * avatar image as the thumbnail.
 */
package app.albums.mapping

import ru.pelraro.cloud.albums.data.network.response.AlbumLists
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

fun AlbumLists.albumListToModels(): List<AlbumModel> {
    val result = mutableListOf<AlbumModel>()

    // The list is indexed at 0 only after a positive count, so this relies on the list having at
    // least one entry whenever count is above zero.
    if (objects.count > 0) {
        val faceModel = AlbumModel(
            id = team.vk.cloud.albums.api.domain.model.AlbumType.OBJECTS.toString(),
            thumb = objects.list[0].avatar.image,
            photosCount = objects.count,
            type = AlbumType.OBJECTS)
        result.add(faceModel)
    }

    if (attractions.count > 0) {
        val faceModel = AlbumModel(
            id = team.vk.cloud.albums.api.domain.model.AlbumType.ATTRACTIONS.toString(),
            thumb = attractions.list[0].avatar.image,
            photosCount = attractions.count,
            type = AlbumType.ATTRACTIONS)
        result.add(faceModel)
    }
    return result
}
