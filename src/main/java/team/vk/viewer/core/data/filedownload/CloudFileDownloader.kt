/*
 * Contract for a suspending download of a FileInfo.CloudFile.
 */
package team.vk.viewer.core.data.filedownload

import team.vk.viewer.core.api.FileInfo

interface CloudFileDownloader {

    suspend fun download(fileInfo: FileInfo.CloudFile)
}
