/*
 * Holds total and free space plus a free-space percentage, all supplied by the caller.
 */
package app.storage.space

class StorageSpaceInfo(
    val totalSpace: Long,
    val freeSpace: Long,
    val freeSpacePercent: Int
)
