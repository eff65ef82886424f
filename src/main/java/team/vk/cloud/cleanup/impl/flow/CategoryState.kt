/*
 * Holds one cleanup category's media type, its total size in bytes and its preview URIs.
 */
package team.vk.cloud.cleanup.impl.flow

import android.net.Uri
import kotlinx.collections.immutable.ImmutableList
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

data class CategoryState(
    val type: CleanupMediaType,
    val totalSizeBytes: Long,
    val previewUris: ImmutableList<Uri>
)
