/*
 * Prepares a multi-item download by turning selected files and remote folder trees into
 * DownloadingInfo entries and a running total size. initializeTask registers each selected file
 * from its descriptor. For each selected folder, it fetches the tree snapshot and hands it to
 * downloadFolderContents, which recurses through it. The shared cancellation flag is checked
 * before each folder, between children and after each tree, and at the initializeTask level a
 * cancel becomes onTaskCanceled followed by CancelException.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import android.content.Context

import java.io.File
import java.io.InterruptedIOException

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import ru.pelraro.cloud.service.longrunning.downloading.FileDescriptor
import ru.pelraro.cloud.service.longrunning.downloading.FolderDescriptor
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider

open class FolderTreeDownloader(
        context: Context,
        notificationCenter: DownloadNotificationCenter,
        operationId: Int,
        ignoreInfected: Boolean,
        destinationFolder: String?,
        files: Map<String, FileDescriptor>,
        folders: Map<String, FolderDescriptor>,
        userAgent: UserAgentProvider,
        private val remoteParamsProvider: Provider<RemoteParams>,
) : BaseMultipleFileDownloader(context, notificationCenter, operationId, destinationFolder, ignoreInfected, userAgent) {
    /**
     * Keys of this map become the downloadingInfos keys, so each selected file keeps its
     * caller-provided key.
     */
    private val fileDescriptors = files
    private val folderDescriptors = folders
    private val userAgent = userAgent

    @Throws(CancelException::class, NetworkException::class)
    override fun initializeTask(progress: MultipleDownloadProgress?) {
        // Selected files need no network call: size, hash and modification time come straight from
        // the descriptor.
        for (key in fileDescriptors.keys) {
            val descriptor = fileDescriptors[key]!!
            if (descriptor.isInfected) {
                ++infectedCount
            }
            totalSize += descriptor.size
            downloadingInfos[key] = DownloadingInfo(
                    descriptor.fullPath, descriptor.loadByFullUrl,
                    destinationFolder,
                    descriptor.isInfected, descriptor.sha1, descriptor.size,
                    null, descriptor.mTime
            )
        }
        for (key in folderDescriptors.keys) {
            if (isCancelled.get()) {
                onTaskCanceled()
                throw CancelException()
            }
            val folderDescriptor = folderDescriptors.getValue(key)
            val org = try {
                runRequest { requestFolderSnapshot(folderDescriptor) }
            } catch (e: NetworkException) {
                // An interrupted read while the cancel flag is set is reported as a cancellation;
                // any other network error propagates unchanged.
                if (e.cause is InterruptedIOException && isCancelled.get()) {
                    this.onTaskCanceled()
                    throw CancelException()
                }
                throw e
            }
            // Space figures are saved only when both are present and the remote setting does not
            // disable space sync.
            if (org.usedSpace != null && org.totalSpace != null) {
                if (!remoteParamsProvider.get().isSpaceSyncDisabled()) {
                    Preferences.getInstance().saveSpaceInfo(org.usedSpace, org.totalSpace)
                }
            }
            currentPath = org.snapshot?.name ?: ""
            val orgSnapshot = org.snapshot
            downloadFolderContents(orgSnapshot, destinationFolder)
            // downloadFolderContents returns silently on cancel, so this check turns a mid-tree
            // cancel into CancelException.
            if (isCancelled.get()) {
                this.onTaskCanceled()
                throw CancelException()
            }
        }
    }

    private fun requestFolderSnapshot(descriptor: FolderDescriptor): ReadPathRequest.ReadPathResponse {
        val request = ReadPathRequest(userAgent)
        request.setTreePath(descriptor.fullPath)
        request.setRequestedVersion(4294967295L)
        // executeSync receives a lambda that reads the current cancellation flag.
        return request.executeSync { isCancelled.get() }
    }

    /**
     * Walks a snapshot depth-first without transferring data: folders become local directories and
     * files become downloadingInfos entries adding their size to totalSize. Example: destination
     * D, snapshot Photos holding folder Trips and file a.jpg gives directory joinPath(joinPath(D,
     * Photos), Trips), a recursion into Trips with joinPath(D, Photos) as destination, and a.jpg
     * keyed by joinPath(snapshot.path, a.jpg) with joinPath(D, Photos) as its target.
     */
    fun downloadFolderContents(snapshot: CloudFolder, destinationFolder: String?) {
        val folderPath = CloudFileSystemObject.joinPath(destinationFolder, snapshot.name)
        // An empty folder still gets a local directory unless cancellation was requested.
        if (snapshot.children.size == 0) {
            if (!isCancelled.get()) {
                File(folderPath).mkdirs()
            }
            return
        } else {
            for (obj in snapshot.children) {
                if (isCancelled.get()) {
                    return
                }
                if (obj is CloudFolder) {
                    val subfolder = obj
                    val subfolderPath = CloudFileSystemObject.joinPath(folderPath, subfolder.name)
                    // The recursive call recomputes this same path from folderPath and the
                    // subfolder name.
                    File(subfolderPath).mkdirs()
                    downloadFolderContents(subfolder, folderPath)
                    if (isCancelled.get()) {
                        return
                    }
                } else if (obj is CloudFile) {
                    val file = obj
                    if (file.isMarked) {
                        ++infectedCount
                    }
                    // The remote path serves as both source and map key, while folderPath is the
                    // local target.
                    val filePath = CloudFileSystemObject.joinPath(snapshot.path, file.name)!!
                    val downloadingInfo = DownloadingInfo(
                            filePath, false,
                            folderPath,
                            file.isMarked, file.data, file.size.toLong(), null,
                            file.getTimeMillis()
                    )
                    downloadingInfos[filePath] = downloadingInfo
                    totalSize += file.size.toLong()
                }
            }
        }
    }
}
