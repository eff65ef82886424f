/*
 * Keeps the user's albums in local storage through an AlbumDao taken from the provider on every
 * call, converting between AlbumModel and UserAlbumEntity. Each write maps to one DAO operation,
 * while the read flows skip empty table states and drop rows with an empty id. insertAlbums also
 * stores a blank placeholder row, so readers can tell a loaded but empty album list from a table
 * that was never filled.
 */
package ru.pelraro.cloud.albums.data.db

import cloud.galralio.UserAlbumEntity
import cloud.galralio.toAlbumModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ru.pelraro.cloud.albums.data.db.dao.AlbumDao
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider

class UserAlbumsLocalDataSourceImpl(
    private val userAlbumsDao: Provider<AlbumDao>
) : UserAlbumsLocalDataSource {

    override suspend fun deleteAlbum(albumId: String) {
        userAlbumsDao().deleteById(albumId)
    }

    override suspend fun renameAlbum(albumId: String, title: String) {
        userAlbumsDao().updateTitle(albumId, title)
    }

    override suspend fun insertAlbum(album: AlbumModel) {
        userAlbumsDao().insert(UserAlbumEntity.fromAlbumModel(album))
    }

    /**
     * The placeholder is written even for an empty list: on its own it makes the table non-empty,
     * so getUserAlbumsCount emits 0 instead of staying silent.
     */
    override suspend fun insertAlbums(albums: List<AlbumModel>) {
        if (albums.isNotEmpty()) {
            userAlbumsDao().insertAll(albums.map { UserAlbumEntity.fromAlbumModel(it) })
        }

        // пустая запись; при чтении записи с пустым albumId отбрасываются
        userAlbumsDao().insert(UserAlbumEntity())
    }

    override suspend fun updateAlbum(album: AlbumModel) {
        userAlbumsDao().update(UserAlbumEntity.fromAlbumModel(album))
    }

    /**
     * Emits nothing while no row with this id exists, because null results are filtered out.
     */
    override fun getAlbum(albumId: String): Flow<AlbumModel> =
        userAlbumsDao().observeById(albumId)
            .filterNotNull()
            .map { it.toAlbumModel() }

    override suspend fun updateAlbumType(albumId: String, type: AlbumType) {
        userAlbumsDao().updateType(albumId, type)
    }

    /**
     * Emissions of an empty table are skipped; with two albums plus the placeholder stored, the
     * count is 2.
     */
    override fun getUserAlbumsCount(): Flow<Int> =
        userAlbumsDao().observeAll()
            .filter { it.isNotEmpty() }
            .mapLatest { it.count { albumEntity -> albumEntity.id.isNotEmpty() } }

    /**
     * mapLatest abandons an unfinished conversion when a newer list arrives.
     */
    override fun getAlbums(limit: Int): Flow<List<AlbumModel>> =
        userAlbumsDao().observeLimited(limit)
            .filter { it.isNotEmpty() }
            .mapLatest { albums ->
                albums.filter { it.id.isNotEmpty() }
                    .map { it.toAlbumModel() }
            }


    override suspend fun clearAlbums() {
        userAlbumsDao().clear()
    }

    override suspend fun setWeblink(albumId: String, weblinkId: String) {
        userAlbumsDao().updateWeblinkId(albumId, weblinkId)
    }
}
