/*
 * Value record of one file's location, size, time, SHA-1 and node id.
 */
package upload2

data class SnapshotFile(
    val name: String,
    val parentFolder: String,
    val size: Long,
    val time: Long,
    val sha1: String,
    val nodeId: String,
)
