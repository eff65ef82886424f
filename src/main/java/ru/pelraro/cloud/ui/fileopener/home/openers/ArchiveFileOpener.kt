/*
 * Decides whether a home-list file goes to the archive viewer and, if it does, launches that
 * viewer. canOpen looks only at the file's kind and reads the remote parameters for one of the
 * kinds on each call. open builds an intent that carries both a path string and an ArchiveInfo
 * snapshot of the file's metadata.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerActivity
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.viewer.archive.models.ArchiveInfo

class ArchiveFileOpener(
    private var remoteParamsProvider: Provider<RemoteParams>
) : FileOpener {

    override fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams
    ): Boolean {
        // Kinds 911 and 912 are always accepted. Kind 913 is accepted only while the remote flag
        // is on, and that flag is read fresh on every call. Every other kind returns false.
        return when (file.kind) {
            911,
            912 -> true
            913 -> {
                remoteParamsProvider.get().isZipArchivesViewerEnabled
            }
            else -> false
        }
    }

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry
    ) {
        // filePath joins openParams.actualFolder with the file name, while the ArchiveInfo parent
        // comes from file.folder.fullPathName, so the two path values reaching the viewer come
        // from different inputs.
        activity.startActivity(
            ArchiveViewerActivity.createIntent(
                context = activity,
                source = ViewerSource.HOME,
                fileName = file.name,
                filePath = CloudFileSystemObject.genFullObjName(openParams.actualFolder, file.name),
                archiveInfo = ArchiveInfo.HomeFile(
                    name = file.name,
                    parent = file.folder.fullPathName,
                    size = file.size.toLong(),
                    attributes = file.flags,
                    modifiedTime = file.date.time,
                    sha1 = file.sha1
                )
            )
        )
    }
}
