/*
 * Opens a kind-122 file directly from the list through the shared FileViewer, but only when both
 * epub remote flags are on. open derives the local file path only from the file's SHA-1 hex string
 * and uploadDir, so the folder and name do not affect it. The folder, name and size are passed
 * along as cloud metadata.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import androidx.fragment.app.FragmentActivity
import java.io.File
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.SHA1
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.data.FileFormat

class EpubFileOpener(
    private var remoteParamsProvider: Provider<RemoteParams>,
    private val dirsProvider: DirsProvider,
    private val fileViewerProvider: Provider<FileViewer>
) : FileOpener {

    override fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams
    ): Boolean {
        val params = remoteParamsProvider.get()
        // All three conditions must hold. With only the reader flag on, this returns false while
        // CloudHomeViewerOpener still accepts kind 122.
        return file.kind == 122 &&
            params.isFeatureEpubReaderEnabled &&
            params.isDirectEpubOpeningFromListEnabled
    }

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry
    ) {
        // The same hex string is used both as shaKey and as the input to the sharded path under
        // uploadDir.
        val fileHash = SHA1.SHA1toHEXString(file.sha1)
        val localPath = File(dirsProvider.uploadDir, FileUtils.buildShardedPath(fileHash)).absolutePath
        fileViewerProvider.get().open(
            activity = activity,
            fileInfo = FileInfo.CloudFile.Home(
                fileFormat = FileFormat.epub,
                shaKey = fileHash,
                localFilePath = localPath,
                cloudFileFolder = openParams.actualFolder,
                cloudFileName = file.name,
                size = file.size.toLong()
            )
        )
    }
}
