/*
 * Reads the items of one selection from the CloudSdk singleton and splits them into files to
 * download and folder-read requests. The SDK instance is fetched lazily on first use, under
 * synchronization, so constructing the repository does not touch it. collectSelectedItems walks a
 * cursor row by row, appends to the caller's two lists, and closes the cursor whether the walk
 * finishes or throws.
 */
package ru.pelraro.cloud.downloadadapter.post

import java.util.Date
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest
import ru.pelraro.cloud.utils.CursorUtils
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider

class CloudSDKSelectionRepository(private val userAgentProvider: UserAgentProvider) {

    private val cloudSdkLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        loadCloudSdk()
    }

    private fun loadCloudSdk(): CloudSdk {
        return CloudSdk.getInstance()
    }

    private val cloudSdk: CloudSdk by cloudSdkLazy

    fun collectSelectedItems(
        filesDestination: MutableList<TempFileInfoForDownload>,
        foldersRequestDestination: MutableList<ReadPathRequest>,
        selectionId: Long
    ) {
        // Gallery selections are read with their own query; every other selection id goes through
        // getAllSelectedItems.
        val cursor = if (cloudSdk.isGallerySelectionId(selectionId)) {
            cloudSdk.getGallerySelectedItems(selectionId)
        } else {
            cloudSdk.getAllSelectedItems(selectionId, false)
        }
        try {
        // An empty cursor returns at once and leaves both lists unchanged; the finally block still
        // closes the cursor.
        if (!cursor.moveToFirst()) {
            return
        }

        while (true) {
            val isFolder = cursor.getInt(cursor.getColumnIndex("isfolder")) != 0
            val name = cursor.getString(cursor.getColumnIndex("name"))
            val fullPath = cursor.getString(cursor.getColumnIndex("fullpath"))
            val path = CloudFileSystemObject.joinPath(fullPath, name)
            val sha1 = cursor.getBlob(cursor.getColumnIndex("sha1"))
            val attribs = cursor.getInt(cursor.getColumnIndex("attributes"))
            val mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"))
            // Date takes milliseconds, so the stored value is treated as seconds: a stored 1700
            // becomes 1700000 ms.
            val modifiedTime = cursor.getLong(cursor.getColumnIndex("modified_time")).times(1000)
            val size = cursor.getLong(cursor.getColumnIndex("size"))
            // Folders are not expanded here; each becomes a ReadPathRequest for its full tree
            // path, with the family flag set, added to the caller's list.
            if (isFolder) {
                val request = ReadPathRequest(userAgentProvider)
                    .setTreePath(path)
                    .setRequestedVersion(4294967295L)
                    .setWithFamilyFlag(true)
                foldersRequestDestination.add(request)
            } else {
                val file = CloudFile(
                    attribs,
                    name,
                    Date(modifiedTime),
                    null,
                    UInteger64(size),
                    sha1,
                    mimeType
                )
                // The destination argument stays null because a selected file gets no local target
                // at this stage.
                filesDestination.add(TempFileInfoForDownload(file, path, null))
            }
            if (!cursor.moveToNext()) {
                break
            }
        }
        } finally {
            CursorUtils.close(cursor)
        }
    }
}
