/*
 * Turns a URI string into a LocalFileMediaItem by copying its content through the store's cache
 * writer into the external files directory; if the copy returns null, null is returned.
 */
package ru.pelraro.cloud.ui.fileintent

import android.net.Uri
import app.files.FileCacheWriter
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.mimeToCode

class LocalFileLoader(
    private val dirsProvider: DirsProvider,
) {

    private val fileCacheWriter: FileCacheWriter = RepositoryInjection.getSwStore()

    fun loadMediaItem(filePath: String, mimeType: String): LocalFileMediaItem? {
        val uri = Uri.parse(filePath)
        val item = fileCacheWriter.copyToCache(uri, dirsProvider.externalFilesDir) ?: return null
        // The item points at the cached copy, not the source URI; its kind code comes from the
        // MIME map, or from the file name when the type is unmapped.
        return LocalFileMediaItem(
            item.file.absolutePath,
            item.name,
            item.fileSize,
            item.modified,
            mimeToCode[mimeType] ?: FileUtils.getFileKind(item.name),
        )
    }
}
