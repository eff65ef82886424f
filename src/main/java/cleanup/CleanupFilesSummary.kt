/*
 * Holds a file count and their combined byte size, without the files.
 */
package cleanup

data class CleanupFilesSummary(
    val filesCount: Int,
    val totalSize: Long
)
