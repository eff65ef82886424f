/*
 * Builds a CloudFile from a home-file ArchiveInfo entry and passes it to
 * CloudServiceHelper.downloadFile, together with the path made by joining the entry's parent and
 * name. The same parent also becomes the CloudFile's CloudFolder. The work runs on the caller's
 * thread, because nothing here switches dispatcher.
 */
package ru.pelraro.cloud.ui.viewer.archive.details.data

import java.util.Date

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.UInteger64

import team.vk.cloud.viewer.archive.models.ArchiveInfo

class HomeFileDownloader {
    fun downloadHomeFile(archiveInfo: ArchiveInfo.HomeFile, destinationFolder: String) {
        CloudServiceHelper.downloadFile(
            CloudFileSystemObject.joinPath(
                archiveInfo.parent,
                archiveInfo.name
            ),
            CloudFile(
                archiveInfo.attributes,
                archiveInfo.name,
                Date(archiveInfo.modifiedTime),
                CloudFolder(archiveInfo.parent),
                UInteger64(archiveInfo.size),
                archiveInfo.sha1
            ),
            destinationFolder,
            false,
            false)
    }

}
