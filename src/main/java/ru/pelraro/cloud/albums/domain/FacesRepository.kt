/*
 * Declares face data access: Flow streams for the full and short face lists and for one face, plus
 * suspend operations. Most operations report failure through Result, while setFaceCount and
 * deleteFace return nothing.
 */
package ru.pelraro.cloud.albums.domain

import app.models.FaceModel
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.library.cache.fresco.ImageSource

interface FacesRepository {
    fun getFaceList(): Flow<List<FaceModel>>
    fun getShortFaceList(): Flow<List<FaceModel>>
    /**
     * The emitted model is nullable, so collectors must handle null for the given id.
     */
    fun observeFace(faceId: String): Flow<FaceModel?>

    suspend fun setFaceCount(faceId: String, count: Int)

    suspend fun addNodesToFace(faceId: String, nodeIds: List<String>): Result<Unit>

    suspend fun deleteFace(faceId: String)
    suspend fun renameFace(faceId: String, newTitle: String): Result<Unit>
    suspend fun syncFaces(): Result<Unit>

    suspend fun getFace(faceId: String): Result<FaceModel>
    /**
     * Takes one target id and a list of other face ids.
     */
    suspend fun mergeFaces(targetId: String, faceIds: List<String>): Result<Unit>
    suspend fun removeFaces(faceIds: List<String>): Result<Unit>
    suspend fun getFaceNodeIds(faceId: String): Result<List<String>>
    suspend fun hideFaces(faceIds: List<String>): Result<Unit>
    suspend fun getFaceImage(faceId: String, nodeId: String): Result<ImageSource.AvatarImage>
}
