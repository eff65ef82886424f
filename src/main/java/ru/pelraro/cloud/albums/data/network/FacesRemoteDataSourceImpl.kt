/*
 * Wraps a face API, which is fetched from the provider on every call, into suspend operations that
 * return face models, node ids or an avatar image, or throw. Most calls check that the response
 * status is 200, and `check` throws IllegalStateException with the status in its message
 * otherwise. `getFaces` maps its list response without any status check. `getFaceNodeIds` follows
 * server cursors across pages and gathers every node id.
 */
package ru.pelraro.cloud.albums.data.network

import app.albums.mapping.faceListToModels
import app.albums.mapping.faceOnPhotoToModel
import app.models.FaceModel
import kotlinx.serialization.json.JsonPrimitive
import ru.pelraro.cloud.albums.data.network.request.FaceIdsBody
import ru.pelraro.cloud.albums.data.network.request.NodeIdBody
import ru.pelraro.cloud.albums.data.network.request.NodeIdsBody
import ru.pelraro.cloud.albums.data.network.request.TitleBody
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.jsonArrayOf
import team.vk.cloud.core.utils.jsonObjectOf
import team.vk.cloud.core.utils.toJsonArray

internal class FacesRemoteDataSourceImpl(
    private val facesService: Provider<FacesApi>,
) : FacesRemoteDataSource {
    override suspend fun addNodes(faceId: String, nodeIds: List<String>) {
        val status = facesService().unlinkFaces(faceId, NodeIdsBody(nodeIds)).status
        check(status == 200) { "Unlink face photos status $status" }
    }

    override suspend fun getFace(faceId: String): FaceModel {
        val faceDto = facesService().getFace(faceId)
        check(faceDto.status == 200) { "Get face status ${faceDto.status}" }
        return faceDto.face.faceOnPhotoToModel()
    }

    override suspend fun mergeFaces(target: String, faces: List<String>) {
        val status = facesService().mergeFaces(target, FaceIdsBody(faces)).status
        check(status == 200) { "Merge faces status $status" }
    }

    override suspend fun renameFace(faceId: String, newTitle: String) {
        val status = facesService().setFaceTitle(faceId, TitleBody(newTitle)).status
        check(status == 200) { "Change face title status $status" }
    }

    /**
     * Passes false and null as the fixed third and fourth arguments. The response goes straight to
     * `faceListToModels` without a status check.
     */
    override suspend fun getFaces(limit: Int, cursor: String?): List<FaceModel> =
        facesService().getFaceList(limit, cursor, false, null).faceListToModels()

    override suspend fun getFaceImage(
        faceId: String,
        nodeId: String
    ): ImageSource.AvatarImage {
        val faceDto = facesService().setFaceAvatar(faceId, NodeIdBody(nodeId))
        check(faceDto.status == 200) { "Change face avatar status ${faceDto.status}" }
        // Returns the source of the avatar in the response, and is reached only after the status
        // is 200.
        return faceDto.avatar.source
    }

    override suspend fun setFacesHidden(faces: List<String>, isHidden: Boolean) {
        // Each face becomes a two-element array `[faceId, {"hidden": isHidden}]`, so two faces
        // give a "list" of two such pairs. An empty input sends an empty array.
        val list = faces.map { faceId ->
            jsonArrayOf(
                JsonPrimitive(faceId),
                jsonObjectOf("hidden" to JsonPrimitive(isHidden)),
            )
        }
        val request = jsonObjectOf("list" to toJsonArray(list))
        val status = facesService().updateFaceFlags(request).status
        check(status == 200) { "Set faces hidden flag status $status" }
    }

    override suspend fun getFaceNodeIds(faceId: String): List<String> {
        val service = facesService()
        val limit = 1000

        var response = service.getFaceImages(faceId, limit, null)
        // If the first page has no cursor, its list is returned as is and no further request is
        // made.
        var cursor: String? = response.cursor ?: return response.list

        // Keep requesting pages while the server returns a cursor
        val nodeIds = buildList {
            addAll(response.list)
            // Ends only when a response carries no cursor. For example, a first page with cursor A
            // and a second page with none takes two requests in all.
            while (cursor != null) {
                response = service.getFaceImages(faceId, limit, cursor)
                addAll(response.list)
                cursor = response.cursor
            }
        }

        return nodeIds
    }
}
