/*
 * Downloads a cloud file for the viewer into the download cache and suspends until the download
 * finishes. It builds a DownloadFileInfo from the hash, name and size, wraps it in a public or
 * private request depending on the FileInfo subtype, and collects the repository's Rx stream as a
 * Flow.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub

import transfer.DownloadFileInfo
import transfer.DownloadRequest
import transfer.PublicDownloadRequest
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.asFlow
import download.DownloadRepository
import javax.inject.Inject
import ru.pelraro.cloud.repositories.RepositoryInjection
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.data.filedownload.CloudFileDownloader

class CloudFileDownloaderImpl @Inject constructor() : CloudFileDownloader {

    /**
     * The repository is taken from RepositoryInjection when the object is built, not injected
     * through the constructor.
     */
    private val repository: DownloadRepository =
        RepositoryInjection.getDownloadRepository()

    override suspend fun download(fileInfo: FileInfo.CloudFile) {
        // A null cloudFileFolder throws IllegalStateException with both the name and folder in the
        // message.
        checkNotNull(fileInfo.cloudFileFolder)
        { "File name or file path is null: cloudFileName=${fileInfo.cloudFileName},fileInfo.cloudFileFolder=${fileInfo.cloudFileFolder}" }
        val fileInfoRequest = DownloadFileInfo(
            fileInfo.shaKey,
            fileInfo.cloudFileName,
            fileInfo.size
        )
            val request = if (fileInfo is FileInfo.CloudFile.Public) {
                // For folder "/a" and name "b.epub" that is not a single file, the base becomes
                // "/a/b.epub" and the path is "/b.epub". A single file keeps "/a" as the base.
                val folder = if (fileInfo.isSingleFile) fileInfo.cloudFileFolder else "${fileInfo.cloudFileFolder}/${fileInfo.cloudFileName}"
                PublicDownloadRequest(folder, "/${fileInfo.cloudFileName}", fileInfoRequest)
            } else {
                // A private file uses the full cloud path "folder/name" and the local filePath.
                DownloadRequest(
                    "${fileInfo.cloudFileFolder}/${fileInfo.cloudFileName}",
                    fileInfo.filePath,
                    fileInfoRequest
                )
            }
            // collect() drops the emitted values and returns when the stream completes; a stream
            // error is rethrown to the caller.
            repository.downloadFileCache(request).asFlow().collect()
    }
}
