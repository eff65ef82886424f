package app.cleanup.media

/** Overview of cleanup media (photos and videos). */
data class CleanupMediaOverview(
    val photos: CleanupMediaCategory?,
    val videos: CleanupMediaCategory?,
)
