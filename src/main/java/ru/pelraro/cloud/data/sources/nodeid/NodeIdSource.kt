/*
 * Contract for resolving node IDs to CloudFiles; list entries may be null.
 */
package ru.pelraro.cloud.data.sources.nodeid

import io.reactivex.Single
import ru.pelraro.cloud.models.snapshot.CloudFile

interface NodeIdSource {

    fun loadCloudFiles(
        nodeIds: List<String>
    ): Single<List<CloudFile?>>
}
