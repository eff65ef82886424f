/*
 * Separates photos from videos, and a snapshot keeps one list for each value.
 */
package team.vk.cloud.cleanup.impl.snapshot

enum class CleanupMediaType {
    PHOTO,
    VIDEO,
}
