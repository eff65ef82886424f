/*
 * Identifies a media item; two keys are equal only when both type and ID match.
 */
package team.vk.cloud.cleanup.impl.snapshot

data class CleanupMediaKey(
    val type: CleanupMediaType,
    val mediaId: Long,
)
