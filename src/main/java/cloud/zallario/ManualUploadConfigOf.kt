package cloud.zallario

/**
 * Builds the manual-upload config from the remote fields of the suggestion form. None of them is a setting
 * that [ManualUploadConfig] holds, so they are accepted and the config keeps its own defaults.
 */
@Suppress("UNUSED_PARAMETER")
fun ManualUploadConfig(
    enabled: Boolean,
    hasUploadAlbumFolder: Boolean,
    allMediaTwentyPercent: Boolean,
    newMediaTwentyPercent: Boolean,
    showToastThreshold: Int,
    suggestionPeriod: Long,
    routineDelay: Long,
    firstInstallDelay: Long,
): ManualUploadConfig = ManualUploadConfig()
