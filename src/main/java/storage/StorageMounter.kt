/*
 * Suspend contract for reading storage request parameters and mounting storage.
 */
package storage

import app.request.RequestParams

interface StorageMounter {
    suspend fun getStorageInfo(): RequestParams?
    suspend fun mount(mountPoint: String)
}
