/*
 * Passes node ids straight to the remote source and returns its Single, cast to a list of
 * CloudFile.
 */
package ru.pelraro.cloud.repositories.nodeid

import io.reactivex.Single
import ru.pelraro.cloud.data.sources.nodeid.NodeIdSource
import ru.pelraro.cloud.models.snapshot.CloudFile

class NodeIdRepository(
    private val mRemoteDataSource: NodeIdSource
) {
    fun getCloudFilesByNodeIds(nodeIds: List<String>): Single<List<CloudFile>> {
        // The cast is not checked at runtime, so element types are checked only when items are
        // used as CloudFile.
        @Suppress("UNCHECKED_CAST")
        return mRemoteDataSource.loadCloudFiles(nodeIds) as Single<List<CloudFile>>
    }
}
