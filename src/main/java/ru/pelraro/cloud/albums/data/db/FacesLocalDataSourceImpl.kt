/*
 * Stores and reads face records through a FaceItemDao fetched from the Provider on every call,
 * converting between FaceModel and the stored entity with faceModelToDomain and faceDomainToModel.
 * Writes, deletes and field updates are suspend calls passed straight to the DAO, while getFace
 * and getFaces expose DAO observations as Flows. The list Flow also depends on the
 * isDuplicatesAllowed flag from AlbumsDependencies, which is read again for each emission.
 */
package ru.pelraro.cloud.albums.data.db

import app.albums.mapping.faceDomainToModel
import app.albums.mapping.faceModelToDomain
import app.models.FaceModel
import cloud.galralio.FaceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.dao.FaceItemDao
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.core.arch.provider.Provider

internal class FacesLocalDataSourceImpl(
    private val facesDao: Provider<FaceItemDao>,
    private val dependencies: AlbumsDependencies,
) : FacesLocalDataSource {

    override suspend fun saveFaces(items: List<FaceModel>) {
        if (items.isNotEmpty()) {
            facesDao().insertFaces(items.map { it.faceModelToDomain() })
        } else {
            // No faces: a single default entity is written instead
            facesDao().insertFaceArray(arrayOf(FaceEntity()))
        }
    }

    override suspend fun saveFace(face: FaceModel) {
        facesDao().insertFaceArray(arrayOf(face.faceModelToDomain()))
    }

    /**
     * Null emissions from the DAO are dropped, so collectors receive nothing until a face with
     * this id is present.
     */
    override fun getFace(id: String): Flow<FaceModel> =
        facesDao().observeById(id).filterNotNull().map { it.faceDomainToModel() }

    override suspend fun deleteFace(faceId: String) {
        facesDao().deleteByIds(arrayOf(faceId))
    }

    override fun getFaces(limit: Int): Flow<List<FaceModel>> =
        facesDao().observeRecent(limit)
            .filter { !dependencies.isDuplicatesAllowed() || it.isNotEmpty() }
            .mapLatest { list ->
                if (!dependencies.isDuplicatesAllowed()) {
                    emptyList()
                } else {
                    list.filter { face -> face.id.isNotEmpty() }
                        .map { it.faceDomainToModel() }
                }
            }

    override suspend fun setFacePhotosCount(faceId: String, photosCount: Int) {
        facesDao().updatePhotosCount(faceId, photosCount)
    }

    override suspend fun deleteFaces(faces: List<String>) {
        facesDao().deleteByIdList(faces)
    }

    override suspend fun clearFaces() {
        facesDao().clear()
    }

    override suspend fun updateFaceAvatar(faceId: String, avatar: ImageSource.AvatarImage?) {
        facesDao().updateAvatar(faceId, avatar)
    }

    override suspend fun updateFaceCount(faceId: String, count: Int) {
        facesDao().updateCount(faceId, count)
    }

    override suspend fun renameFace(faceId: String, newTitle: String) {
        facesDao().updateTitle(faceId, newTitle)
    }
}
