/*
 * Suspend upload, download and remove operations on a path, with an isEnabled switch that is false
 * unless an implementation overrides it.
 */
package app.storage.remote

interface RemoteFileOperations {
    fun isEnabled(): Boolean = false

    suspend fun upload(
        path: String
    )

    suspend fun download(
        path: String
    )

    suspend fun remove(
        path: String
    )
}
