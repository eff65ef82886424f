/*
 * Describes one media file to delete. identity combines type and mediaId into a CleanupMediaKey,
 * so files can be matched without their uri or size.
 */
package team.vk.cloud.cleanup.impl.delete

import android.net.Uri
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaKey
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

data class CleanupDeleteFile(
    val uri: Uri,
    val mediaId: Long,
    val sizeBytes: Long,
    val type: CleanupMediaType,
) {
    val identity: CleanupMediaKey = CleanupMediaKey(type = type, mediaId = mediaId)
}
