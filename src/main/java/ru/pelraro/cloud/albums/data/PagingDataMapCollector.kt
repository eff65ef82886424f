/*
 * Wraps a downstream collector. In each incoming page of album entities, entries with an empty id
 * are dropped and the rest are turned into domain models before being passed on.
 */
package ru.pelraro.cloud.albums.data

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import cloud.galralio.UserAlbumEntity
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.albums.api.domain.model.AlbumModel

internal class PagingDataMapCollector(
    private val collector: FlowCollector<PagingData<AlbumModel>>,
) : FlowCollector<PagingData<UserAlbumEntity>> {

    override suspend fun emit(
        value: PagingData<UserAlbumEntity>,
    ) {
        collector.emit(
            value
                .filter(NonEmptyAlbumFilter)
                .map(AlbumModelMapper)
        )
    }
}
