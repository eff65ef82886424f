/*
 * Adapts a flow of entity paging data into a flow of album model paging data. Each collection
 * collects the source once, through a new mapping collector.
 */
package ru.pelraro.cloud.albums.data

import androidx.paging.PagingData
import cloud.galralio.UserAlbumEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.albums.api.domain.model.AlbumModel

internal class PagingDataMapFlow(
    private val source: Flow<PagingData<UserAlbumEntity>>,
) : Flow<PagingData<AlbumModel>> {
    override suspend fun collect(
        collector: FlowCollector<PagingData<AlbumModel>>,
    ) {
        source.collect(
            PagingDataMapCollector(collector)
        )
    }
}
