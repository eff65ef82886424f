/*
 * Read-only view of a file with its state, progress and error.
 */
package upload2

import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.FileState

interface CloudFileItem {
    val id: Long
    val name: String
    val uri: String
    val size: Long
    val state: FileState?
    val progress: Int
    val error: FileError
}
