/*
 * Contract for the objects backend: cursor-paged object listing per locale, loading one object as
 * an album, collecting its image node IDs, and unlinking photos.
 */
package ru.pelraro.cloud.albums.data.network

import ru.pelraro.cloud.albums.data.network.response.ObjectsList
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface ObjectsRemoteDataSource {
    suspend fun getObjects(locale: String, limit: Int, cursor: String?): ObjectsList
    suspend fun getObject(objectId: String, locale: String): AlbumModel
    suspend fun getObjectImageNodeIds(objectId: String): List<String>
    suspend fun unlinkPhotos(objectId: String, nodeIds: List<String>)
}
