/*
 * Three kinds of cleanup hub entries: header, media and collections.
 */
package team.vk.cloud.cleanup.impl.hub

internal enum class CleanupHubItem {
    HEADER, MEDIA, COLLECTIONS
}
