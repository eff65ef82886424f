/*
 * Reduces photo and video lists to a file count, total size and preview uri per category; an empty
 * list yields a null category, and the object only delegates to the extensions.
 */
package app.cleanup.media

fun List<CleanupMediaFile>.toCategory(): CleanupMediaCategory? {
    if (isEmpty()) return null
    val totalSize = sumOf { it.sizeBytes }
    // The preview comes from the list's first file, so the input order decides which file is
    // shown.
    return CleanupMediaCategory(
        filesCount = size,
        totalSizeBytes = totalSize,
        previewUri = first().uri,
    )
}

/** Builds overview with categories (or null per category if empty). */
fun CleanupMediaFiles.toOverview(): CleanupMediaOverview =
    CleanupMediaOverview(
        photos = photos.toCategory(),
        videos = videos.toCategory(),
    )

object CleanupMediaMapper {
    fun toOverview(files: CleanupMediaFiles): CleanupMediaOverview = files.toOverview()

    fun toCategory(files: List<CleanupMediaFile>): CleanupMediaCategory? = files.toCategory()
}
