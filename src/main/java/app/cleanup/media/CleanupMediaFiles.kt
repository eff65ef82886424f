package app.cleanup.media

/** Container for full lists of photos and videos. */
data class CleanupMediaFiles(
    val photos: List<CleanupMediaFile>,
    val videos: List<CleanupMediaFile>,
)
