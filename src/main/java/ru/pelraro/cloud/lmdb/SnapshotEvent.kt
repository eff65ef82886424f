/*
 * Turns tracker invalidation callbacks into a flow of update events and narrows that flow to one
 * folder.
 */
package ru.pelraro.cloud.lmdb

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance

sealed interface SnapshotEvent {
    data class Update(val path: String, val msg: String) : SnapshotEvent
}

fun Flow<SnapshotEvent>.affectingFolder(path: String): Flow<SnapshotEvent.Update> =
    filterIsInstance<SnapshotEvent.Update>()
        .filter {
            // A root update affects every folder, so it passes along with exact path matches.
            it.path == "/" || it.path == path
        }

/**
 * Each collector registers its own observer; trySendBlocking blocks the callback thread while the
 * buffer is full.
 */
fun CloudSdk.snapshotEvents(): Flow<SnapshotEvent> = callbackFlow {
    val snapshotObserver = object : LmdbTracker.Observer() {
        override fun onInvalidated(path: String, msg: String) {
            trySendBlocking(SnapshotEvent.Update(path, msg))
        }
    }
    addObserver(snapshotObserver)
    // Removes the observer when the collector stops, so callbacks never reach a closed channel.
    awaitClose {
        removeObserver(snapshotObserver)
    }
}
