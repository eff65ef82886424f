package app.media.model

/**
 * Media item data model
 *
 * @property isVideo True if this is a video, false if image
 * @property id Identifier for this media item
 * @property time Timestamp of the item
 * @property fullLocalFileName Full local file path
 * @property size File size
 * @property orientation Image orientation
 */
data class MediaItem(
    val isVideo: Boolean,
    val id: FileId,
    val time: Long,
    val fullLocalFileName: String?,
    val size: Long = 0L,
    val orientation: Int? = 0,
    val uri: String = ""
) {
    /**
     * Two items count as equal when their ids match, even if time, size, path or uri differ, so a
     * Set keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is MediaItem && id == other.id)
    }

    override fun hashCode(): Int {
        // Truncates the Long id to its low 32 bits, so distinct ids may share a hash; that is
        // allowed because equals still compares the full id.
        return id.value.toInt()
    }
}

/** The picked gallery item under the name the picker screens use. */
typealias MediaItem2 = MediaItem
