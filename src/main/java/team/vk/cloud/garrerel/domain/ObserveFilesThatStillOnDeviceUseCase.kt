/*
 * Turns the repository's stream of uploaded items into a stream of those still reachable on the
 * device, and emits again only when the URIs change. Each list is filtered in this order: status,
 * content scheme, whether the URI opens, and the availability flag. Because of that order, the
 * stream-opening check runs only on items that passed the cheaper checks before it.
 */
package team.vk.cloud.garrerel.domain

import android.content.Context
import android.net.Uri
import cleanupdomain.ConfigItem
import filestatus.FileStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import team.vk.cloud.garrerel.data.FilesCleanupRepository

class ObserveFilesThatStillOnDeviceUseCase(
    private val filesCleanupRepository: FilesCleanupRepository,
    private val appContext: Context
) {
    operator fun invoke(): Flow<List<ConfigItem>> {
        return filesCleanupRepository.observeUploadedFiles().map { uploadedFiles ->
            uploadedFiles
                .filter { isStatusNotDefault(it) }
                .filter { hasContentScheme(it) }
                .filter { canOpenUri(it) }
                .filter { isMarkedAvailable(it) }
        }.distinctUntilChanged { oldList, newList ->
            haveSameUris(oldList, newList)
        }
    }

    /**
     * Two lists with the same URIs in the same order count as equal even if other fields differ,
     * so a change in status or flag on unchanged items emits nothing.
     */
    private fun haveSameUris(
        oldList: List<ConfigItem>,
        newList: List<ConfigItem>
    ) : Boolean {
        if(oldList.size != newList.size)
            return false

        val oldUris = oldList.map { it.uri }
        val newUris = newList.map { it.uri }
        return oldUris == newUris
    }

    private fun canOpenUri(uploadedFile: ConfigItem): Boolean {
        // Any exception while parsing or opening counts as not openable.
        return runCatching {
            val uri = Uri.parse(uploadedFile.uriString)
            val stream = appContext.contentResolver.openInputStream(uri)
            stream?.close()
            stream != null
        }.getOrDefault(false)
    }
    private fun isMarkedAvailable(uploadedFile: ConfigItem): Boolean {
        return uploadedFile.isAvailable
    }

    private fun isStatusNotDefault(uploadedFile: ConfigItem): Boolean {
        return uploadedFile.status != FileStatus.Default
    }

    private fun hasContentScheme(uploadedFile: ConfigItem): Boolean {
        return runCatching {
            val uri = Uri.parse(Uri.decode(uploadedFile.uriString))
            uri.scheme == "content"
        }.getOrDefault(false)
    }
}
