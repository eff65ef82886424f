/*
 * Streams the device folders offered for upload, each flagged by whether its bucket is enabled.
 * The folder list is read once and filtered against the camera directory. The result is re-emitted
 * each time the settings repository's enabled bucket ids change.
 */
package ru.pelraro.cloud.upload.internal.domain

import autoupload.repository.AutoUploadSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.upload.internal.data.CameraPathMatcher
import ru.pelraro.cloud.upload.internal.data.ValleTixFoldersRepository
import ru.pelraro.cloud.upload.internal.data.StoragePath
import upload2.ValleTixFolder

internal class GetValleTixFoldersUseCase(
    private val valleTixFoldersRepository: ValleTixFoldersRepository,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val checkIsInCameraDirUseCase: CameraPathMatcher,
) {

    // Drops folders whose path lies in the camera directory
    private fun filterCameraDirFolders(
        folders: Collection<ValleTixFolderInfo>,
        isInCameraDir: (path: String) -> Boolean,
    ): List<ValleTixFolderInfo> = folders
        .filter {
            // Absolute and Relative paths go through the same matcher, while Unavailable paths are
            // always kept.
            when (val path = it.path) {
                is StoragePath.Absolute -> if (isInCameraDir(path.path)) return@filter false
                is StoragePath.Relative -> if (isInCameraDir(path.path)) return@filter false
                is StoragePath.Unavailable -> {}
            }
            true
        }

    fun observeFolders(): Flow<Set<ValleTixFolder>> = flow {
        // The repository read and the filtering run once per collection, inside the flow builder,
        // so later settings changes reuse this list without reading folders again.
        val baseFolders = filterCameraDirFolders(
            folders = valleTixFoldersRepository.get(),
            isInCameraDir = checkIsInCameraDirUseCase::matches,
        )
        val folders = autoUploadSettingsRepository
            .getUploadSourceFoldersFlow()
            .map { enabledBucketIds ->
                baseFolders
                    .map {
                        // The LinkedHashSet sized to the folder count keeps repository order, and
                        // equal ValleTixFolder values collapse into one entry.
                        ValleTixFolder(
                            bucketId = it.bucketId,
                            thumb = it.thumb,
                            name = it.name,
                            imagesCount = it.imagesCount,
                            uploadEnabled = it.bucketId in enabledBucketIds,
                        )
                    }
                    .toCollection(LinkedHashSet(baseFolders.size))
            }

        emitAll(folders)
    }
}
