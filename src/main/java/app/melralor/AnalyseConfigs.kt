/*
 * Builds one shared FileAnalyseConfig when the object is first used: checker lists for videos and
 * images, plus per-category ranks and enable flags, all keyed by the same category strings.
 */
package app.melralor

object AnalyseConfigs {
    private val precedence = mapOf(
        "photo_from_phone" to 1,
        "video_from_phone" to 2,
        "other_media" to 3,
        "screenshots" to 4,
        "from_messengers" to 5,
        "from_downloads" to 6
    )

    /**
     * Every category is currently enabled.
     */
    private val enabling = mapOf(
        "photo_from_phone" to true,
        "video_from_phone" to true,
        "other_media" to true,
        "screenshots" to true,
        "from_messengers" to true,
        "from_downloads" to true
    )

    private val messengers = GroupChecker("from_messengers", listOf(WhatsAppChecker))
    private val videoCheckers = listOf(DcimChecker, messengers, DownloadsChecker, OtherMediaChecker)
    /**
     * The image list adds EXIF and PNG checks that the video list lacks, and it builds its own
     * messenger GroupChecker instead of reusing messengers.
     */
    private val imageCheckers = listOf(
        ExifModelChecker("photo_from_phone"),
        PngChecker("screenshots"),
        GroupChecker("from_messengers", listOf(WhatsAppChecker)),
        DownloadsChecker,
        OtherMediaChecker
    )

    private val config =
        FileAnalyseConfig(videoCheckers = videoCheckers, imageCheckers = imageCheckers, precedence = precedence, enabling = enabling)

    fun getConfig() = config
}
