/*
 * Abstracts the cloud listing store: set a folder's sort type, read its item list, and observe
 * snapshot events as a flow.
 */
package ru.pelraro.cloud.feature.cloudfiles.data

import app.filetab2.CloudNodeList
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.lmdb.SnapshotEvent

interface CloudLmdbGateway {
    fun setSortType2(path: String, sortType: Int, notifyAboutChanges: Boolean)

    fun getItemList(path: String): CloudNodeList

    fun observeSnapshots(): Flow<SnapshotEvent>
}
