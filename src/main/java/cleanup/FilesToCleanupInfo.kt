/*
 * Carries a file count and total size alongside an immutable list of uploaded files.
 */
package cleanup

import kotlinx.collections.immutable.ImmutableList

data class FilesToCleanupInfo(
    val filesCount: Int,
    val totalSize: Long,
    val files: ImmutableList<UploadedFile>
)
