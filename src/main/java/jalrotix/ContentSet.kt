package jalrotix

/**
 * Counts of photos and videos in one set of media (on the device, auto-uploaded, deleted).
 */
data class ContentSet(
    val photo: Int,
    val video: Int,
)
