/*
 * Defines the cleanup success route, with freed bytes and cleared video and photo counts as path
 * segments.
 */
package cleanup.routes

internal data object SuccessCleanup {
    private const val VIDEOS_COUNT_KEY = "VIDEOS_COUNT"
    private const val PHOTOS_COUNT_KEY = "PHOTOS_COUNT"
    private const val SPACE_KEY = "SPACE"
    val route: String = "$this/{$SPACE_KEY}/{$VIDEOS_COUNT_KEY}/{$PHOTOS_COUNT_KEY}"

    internal fun buildRoute(
        clearedSpaceInBytes: Long,
        clearedVideosCount: Int,
        clearedImagesCount: Int
    ): String {
        // For example, 2048 bytes, 3 videos and 5 images yield SuccessCleanup/2048/3/5.
        return route
            .replace("{$SPACE_KEY}", clearedSpaceInBytes.toString())
            .replace("{$VIDEOS_COUNT_KEY}", clearedVideosCount.toString())
            .replace("{$PHOTOS_COUNT_KEY}", clearedImagesCount.toString())
    }
}
