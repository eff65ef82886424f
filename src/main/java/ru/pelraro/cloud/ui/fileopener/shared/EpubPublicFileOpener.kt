/*
 * Opens a public EPUB link in the shared file viewer, pointing it at a local file path derived
 * from the link. canOpen needs the EPUB mime code plus two reader flags from remote params.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import android.app.Activity
import java.io.File
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.HashUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.data.FileFormat

class EpubPublicFileOpener(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val dirsProvider: DirsProvider,
    private val fileViewerProvider: Provider<FileViewer>,
) : PublicFileOpener() {

    override fun canOpen(
        deeplink: DeepLinkObject,
        openParams: PublicFileOpenParams,
    ): Boolean {
        val remoteParams = remoteParamsProvider.get()
        // 122 is the EPUB mime type code
        return deeplink.fileMimeType == 122
                && remoteParams.isFeatureEpubReaderEnabled
                && remoteParams.isDirectEpubOpeningFromListEnabled
    }

    override fun open(
        activity: Activity,
        deeplink: DeepLinkObject,
        openParams: PublicFileOpenParams,
        delegate: OpenAuthScreenDelegate,
    ) {
        // Built from the deeplink's parent and name; for example, parent docs and name a.epub give
        // public/docs/a.epub.
        val publicPath = "public/${deeplink.parent}/${deeplink.name}"
        // The hash is used twice, to place the local file and as the shaKey, so both refer to the
        // same name.
        val viewerFilePath = HashUtils.hash(publicPath)
        // The sharded form of the hash is resolved under the upload directory and made absolute.
        val filePath = File(dirsProvider.uploadDir, FileUtils.buildShardedPath(viewerFilePath)).absolutePath
        // Unlike the archive opener, no authorization check is made here and the delegate is never
        // called.
        fileViewerProvider.get().open(
            activity = activity,
            fileInfo = FileInfo.CloudFile.Public(
                fileFormat = FileFormat.epub,
                localFilePath = filePath,
                cloudFileFolder = openParams.publicPath,
                cloudFileName = deeplink.name,
                shaKey = viewerFilePath,
                size = deeplink.size,
                isSingleFile = deeplink.isSingleFile,
            ),
        )
    }
}
