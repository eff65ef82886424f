/*
 * Holds one nullable paging cursor in memory, and a coroutine Mutex serializes every read and
 * write of it. put(null) and clear leave the same state.
 */
package team.vk.cloud.elletec.impl.data

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PhotosListCursorDataSource {

    private val mutex = Mutex()
    private var cursor: String? = null

    suspend fun put(newValue: String?) {
        mutex.withLock {
            cursor = newValue
        }
    }

    suspend fun get(): String? {
        return mutex.withLock {
            cursor
        }
    }

    suspend fun clear() {
        mutex.withLock {
            cursor = null
        }
    }
}
