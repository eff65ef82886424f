/*
 * Decides whether a bucket's folder suits the move flow. If the flag is on and the path is known,
 * the path is prefixed with '/' and lowercased. It must then match the camera pattern but not the
 * DCIM pattern.
 */
package ru.pelraro.cloud.upload.internal.data

import java.util.Locale
import java.util.regex.Pattern

/**
 * UseCase для Move Flow: определяет, лежит ли файл в папке, которая подходит
 * под шаблон папок камеры, но не подходит под шаблон папок DCIM.
 */
internal class IsFileFromNewRegexDiffUseCase(
    private val getIsRegexDiffMoveFlowEnabled: () -> Boolean,
    private val valleTixFoldersRepository: ValleTixFoldersRepository,
) {
    private val dcimFolderPattern = Pattern.compile(
        "(dcim/[^/]*$)|(/dcim/camera/*)",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * Needs a slash on both sides of the segment, so a trailing '/mycamera' alone fails.
     */
    private val cameraFolderPattern = Pattern.compile("/(dcim|[^/]*camera[^/]*)/", Pattern.CASE_INSENSITIVE)

    private val moveFlowEnabled by lazy {
        getIsRegexDiffMoveFlowEnabled.invoke()
    }

    private suspend fun tryGetFolderPath(bucketId: Long): String? {
        return when (val folderPath = valleTixFoldersRepository.getByBucketId()[bucketId]?.path) {
            is StoragePath.Absolute -> folderPath.path
            is StoragePath.Relative -> folderPath.path
            else -> null
        }
    }

    suspend operator fun invoke(bucketId: Long?): Boolean {
        if (bucketId == null || !moveFlowEnabled) return false

        val rawPath = tryGetFolderPath(bucketId) ?: return false

        // The leading slash lets a first segment match, e.g. 'Camera/x' becomes '/camera/x'.
        val path = if (!rawPath.startsWith('/')) "/".plus(rawPath)
        else rawPath

        val lowerPath = path.lowercase(Locale.ROOT)

        val dcim = dcimFolderPattern.matcher(lowerPath).find()
        val cam = cameraFolderPattern.matcher(lowerPath).find()
        // For example, '/sdcard/mycamera/a' gives true, while '/dcim/camera/a' gives false.
        return (cam && !dcim)
    }
}
