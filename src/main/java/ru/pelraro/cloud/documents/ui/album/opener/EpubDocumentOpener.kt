/*
 * Decides whether a cloud file may go straight to the in-app EPUB reader and, when it may, hands
 * the viewer a description of the file. canOpenEpub checks the type code and two remote flags.
 * open derives the local cache path from the SHA-1 of the file data and passes it to the viewer
 * with the cloud location.
 */
package ru.pelraro.cloud.documents.ui.album.opener

import android.app.Activity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.SHA1
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.data.FileFormat
import java.io.File
import javax.inject.Inject

/**
 * Компонент для открытия Epub файлов
 */
class EpubDocumentOpener @Inject constructor(
    private var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val fileViewerProvider: @JvmSuppressWildcards Provider<FileViewer>
) {

    /**
     * True only when the code equals 122 and both remote flags are on; the remote params are
     * fetched again on each call.
     */
    fun canOpenEpub(mimeType: Int): Boolean = with(remoteParamsProvider.get()) {
        mimeType == 122 && isFeatureEpubReaderEnabled() && isDirectEpubOpeningFromListEnabled()
    }

    fun open(activity: Activity, file: CloudFile, dirsProvider: DirsProvider) {
        // The same hex digest is used twice: as the sharded path under the upload directory and as
        // the viewer's shaKey.
        val sha1 = SHA1.SHA1toHEXString(file.data)

        val localUri = File(
            dirsProvider.uploadDir,
            FileUtils.buildShardedPath(sha1)
        ).absolutePath

        fileViewerProvider.get().open(
            activity,
            FileInfo.CloudFile.Home(
                fileFormat = FileFormat.epub,
                localFilePath = localUri,
                cloudFileFolder = file.parentLocation,
                cloudFileName = file.name,
                shaKey = sha1,
                size = file.size!!.toLong()
            )
        )
    }
}
