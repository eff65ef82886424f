/*
 * Wraps ObjectsApi, taken from the provider on each request, and turns response status codes into
 * results. Status 0 means success, and most other codes raise IllegalStateException. Object images
 * are read in pages of PAGE_SIZE, following the cursor until the server stops returning one.
 */
package ru.pelraro.cloud.albums.data.network

import app.albums.mapping.objectOnPhotoToModel
import ru.pelraro.cloud.albums.data.network.request.NodeIdsBody
import ru.pelraro.cloud.albums.data.network.response.ObjectsList
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class ObjectsRemoteDataSourceImpl @Inject constructor(
    private val objectsService: @JvmSuppressWildcards Provider<ObjectsApi>
) : ObjectsRemoteDataSource {
    /**
     * Returns one page as the API gives it, with no status check; paging is left to the caller
     * through cursor.
     */
    override suspend fun getObjects(locale: String, limit: Int, cursor: String?): ObjectsList {
        return objectsService.invoke().getObjects(
            locale = locale,
            limit = limit,
            cursor = cursor
        )
    }

    override suspend fun getObject(objectId: String, locale: String): AlbumModel {
        val response = objectsService.invoke().getObject(objectId, locale)
        if (response.status != 0) {
            throw IllegalStateException("Get object status ${response.status}")
        }
        return response.obj.objectOnPhotoToModel()
    }

    override suspend fun getObjectImageNodeIds(objectId: String): List<String> {
        val result = mutableListOf<String>()
        var response = objectsService.invoke().getObjectImages(objectId, PAGE_SIZE)
        // A 404 on the first page yields an empty list rather than an error. On later pages, a 404
        // throws like any other non-zero status.
        if (response.status == 404) return emptyList()
        if (response.status != 0) {
            throw IllegalStateException("Get object images status ${response.status}")
        }
        if (response.cursor == null) return response.list
        result.addAll(response.list)
        // Keep requesting pages until the server returns no cursor
        while (response.cursor != null) {
            response = objectsService.invoke().getObjectImages(
                objectId,
                PAGE_SIZE,
                response.cursor
            )
            if (response.status != 0) {
                throw IllegalStateException("Get object images status ${response.status}")
            }
            result.addAll(response.list)
        }
        return result
    }

    override suspend fun unlinkPhotos(objectId: String, nodeIds: List<String>) {
        // All node IDs are sent together in one request body. The call returns nothing and only
        // fails when the status is not 0.
        val response = objectsService.invoke().unlinkObjects(objectId, NodeIdsBody(nodeIds))
        if (response.status != 0) {
            throw IllegalStateException("Unlink object photos status ${response.status}")
        }
    }

    companion object {
        /**
         * Sent with every image page request. It sets the page size only, not a cap on the total
         * number of IDs returned.
         */
        private const val PAGE_SIZE = 1000
    }
}
