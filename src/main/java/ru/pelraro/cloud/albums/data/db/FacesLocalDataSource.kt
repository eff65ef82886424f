/*
 * Declares local storage for faces, with bulk and single saves, deletion by id or id list,
 * clearing, per-field updates of counts, title and avatar, and reads as flows, either capped by a
 * limit or keyed by id.
 */
package ru.pelraro.cloud.albums.data.db

import kotlinx.coroutines.flow.Flow
import app.models.FaceModel
import ru.pelraro.cloud.library.cache.fresco.ImageSource

interface FacesLocalDataSource {

    suspend fun saveFaces(items: List<FaceModel>)

    suspend fun saveFace(
        face: FaceModel
    )

    suspend fun deleteFace(faceId: String)

    suspend fun deleteFaces(faces: List<String>)

    suspend fun clearFaces()

    suspend fun updateFaceCount(faceId: String, count: Int)

    suspend fun setFacePhotosCount(faceId: String, photosCount: Int)

    suspend fun renameFace(faceId: String, newTitle: String)

    suspend fun updateFaceAvatar(faceId: String, avatar: ImageSource.AvatarImage?)

    fun getFaces(limit: Int): Flow<List<FaceModel>>

    fun getFace(id: String): Flow<FaceModel>
}
