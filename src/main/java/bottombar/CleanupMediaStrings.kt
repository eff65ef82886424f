package bottombar

import app.resources.StringIds
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/** Maps [CleanupMediaType] to the string resource of its plural label. */
internal fun mediaTypeLabel(type: CleanupMediaType): Int = pickMediaLabel(
    hasPhotos = type == CleanupMediaType.PHOTO,
    hasVideos = type == CleanupMediaType.VIDEO,
)

/**
 * Picks the plural label resource by type flags.
 */
internal fun pickMediaLabel(hasPhotos: Boolean, hasVideos: Boolean): Int = when {
    // Checked first so that both flags together pick the combined label rather than the videos
    // one.
    hasPhotos && hasVideos -> StringIds.cleanup_hub_media_photos_or_videos
    // With neither flag set, the photos label is the fallback, so any type other than VIDEO gets
    // it.
    hasVideos -> StringIds.cleanup_hub_media_videos
    else -> StringIds.cleanup_hub_media_photos
}
