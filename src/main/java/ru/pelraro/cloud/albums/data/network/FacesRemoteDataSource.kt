/*
 * Declares suspend operations for remote face data: a paged listing by limit and cursor, lookup of
 * a single face, face images and node ids, and changes such as hiding, adding nodes, merging and
 * renaming.
 */
package ru.pelraro.cloud.albums.data.network

import app.models.FaceModel
import ru.pelraro.cloud.library.cache.fresco.ImageSource

interface FacesRemoteDataSource {

    suspend fun getFaces(limit: Int, cursor: String?): List<FaceModel>

    suspend fun getFace(faceId: String): FaceModel

    suspend fun getFaceImage(
        faceId: String,
        nodeId: String,
    ): ImageSource.AvatarImage

    suspend fun getFaceNodeIds(
        faceId: String,
    ): List<String>

    suspend fun setFacesHidden(faces: List<String>, isHidden: Boolean)

    suspend fun addNodes(faceId: String, nodeIds: List<String>)

    suspend fun mergeFaces(target: String, faces: List<String>)

    suspend fun renameFace(faceId: String, newTitle: String)
}
