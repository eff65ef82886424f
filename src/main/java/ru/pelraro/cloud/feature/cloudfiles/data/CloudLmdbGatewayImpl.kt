/*
 * Passes each gateway call straight to the CloudSdk singleton, adding no caching or conversion of
 * its own.
 */
package ru.pelraro.cloud.feature.cloudfiles.data

import app.filetab2.CloudNodeList
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.SnapshotEvent
import ru.pelraro.cloud.lmdb.snapshotEvents

class CloudLmdbGatewayImpl : CloudLmdbGateway {

    /**
     * This is a getter, not a stored field, so CloudSdk.instance is read again on every call
     * rather than captured at construction.
     */
    private val cloudSdk: CloudSdk get() = CloudSdk.instance

    override fun setSortType2(path: String, sortType: Int, notifyAboutChanges: Boolean) {
        cloudSdk.setSortType(path, sortType, notifyAboutChanges)
    }

    override fun getItemList(path: String): CloudNodeList {
        return cloudSdk.getCloudLmdbItemList(path)
    }

    override fun observeSnapshots(): Flow<SnapshotEvent> = cloudSdk.snapshotEvents()
}
