/*
 * Summarizes one cleanup collection for display: its file count, total size in bytes and an
 * optional preview.
 */
package team.vk.cloud.cleanup.impl.root

import android.net.Uri
import team.vk.cloud.cleanup.impl.collections.CleanupCollection

data class CollectionTile(val collection: CleanupCollection, val filesCount: Int, val totalSizeBytes: Long, val previewUri: Uri?)
