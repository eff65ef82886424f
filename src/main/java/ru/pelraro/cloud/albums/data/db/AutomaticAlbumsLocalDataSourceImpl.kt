/*
 * Keeps automatic album summaries and a documents count in local storage, fetching each DAO from
 * its provider on every call, and exposes both as flows. Saving an empty album list writes one
 * placeholder row so that "loaded, but no albums" differs from "nothing loaded yet". getAlbums
 * turns that placeholder back into an empty list and suppresses an empty table, so observers only
 * receive values after a save. The count flow likewise skips nulls until a count has been stored.
 */
package ru.pelraro.cloud.albums.data.db

import cloud.galralio.AutomaticAlbumEntity
import cloud.galralio.DocumentsCountEntity
import cloud.galralio.toAlbumModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.provider.Provider

internal class AutomaticAlbumsLocalDataSourceImpl(
    private val automaticAlbumsDao: Provider<AlbumSummaryDao>,
    private val documentsCountDao: Provider<AlbumCountDao>,
) : AutomaticAlbumsLocalDataSource {

    override suspend fun saveAlbumsCount(count: Int) {
        documentsCountDao().updateCount(DocumentsCountEntity(count = count))
    }

    override suspend fun clearAlbums() {
        automaticAlbumsDao().clear()
    }

    override suspend fun saveAlbums(albums: List<AlbumModel>) {
        if(albums.isNotEmpty()) {
            automaticAlbumsDao().insertAll(albums.map { AutomaticAlbumEntity.fromAlbumModel(it) })
        } else {
            // An empty placeholder row marks that the albums were loaded but there are none
            automaticAlbumsDao().insertArray(arrayOf(AutomaticAlbumEntity()))
        }
    }


    /**
     * A single row with an empty id is read as the placeholder and yields emptyList(), while an
     * empty table emits nothing because of the filter.
     */
    override fun getAlbums(): Flow<List<AlbumModel>> {
        return automaticAlbumsDao().observeAll()
            .filter { list -> list.isNotEmpty() }
            .mapLatest { list ->
                if (list.size == 1 && list.first().id.isEmpty()) {
                    emptyList()
                } else {
                    // mapLatest drops an unfinished conversion when a newer list arrives.
                    list.map(AutomaticAlbumEntity::toAlbumModel)
                }
            }
    }

    override fun getAlbumsCount(): Flow<Int> {
        return documentsCountDao().observeCount().filterNotNull()
    }

}
