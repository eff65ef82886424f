/*
 * Picks an opener for a file and launches it. open first attaches openParams.actualFolder as the
 * file's parent path. When the remote viewer-config toggle is on and the loaded config gives the
 * file no supported viewer type, it goes straight to ExternalAppHomeFileOpener. Otherwise the
 * first opener in the fixed list whose canOpen accepts the file handles it. The registry built
 * from that same list is passed to every opener and backs getOpener.
 */
package ru.pelraro.cloud.ui.fileopener.home

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.runBlocking

import kotlin.reflect.KClass

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.CloudHomeViewerOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.ExternalAppHomeFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.ImageHomeFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class HomeFileOpenManager(
    ovidiusFileOpener: OvidiusFileOpener,
    cloudHomeViewerOpener: CloudHomeViewerOpener,
    archiveFileOpener: ArchiveFileOpener,
    textFileOpener: TextFileOpener,
    epubFileOpener: EpubFileOpener,
    r7FileOpener: R7FileOpener,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val viewerConfigProvider: ViewerConfigProvider,
) {

    /**
     * Order is priority: the first opener whose canOpen returns true wins, and
     * ExternalAppHomeFileOpener sits last.
     */
    private val fileOpeners = listOf(
        archiveFileOpener,
        ovidiusFileOpener,
        epubFileOpener,
        cloudHomeViewerOpener,
        r7FileOpener,
        textFileOpener,
        ImageHomeFileOpener,
        ExternalAppHomeFileOpener
    )

    private val registry = FileOpenerRegistry(fileOpeners)

    /**
     * Throws IllegalStateException if clazz is not one of the listed openers' classes.
     */
    fun <T : FileOpener> getOpener(clazz: KClass<T>): T {
        return registry.findOpener(clazz)
    }

    fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams
    ) {
        val fileWithParentPath = file.withParentPath(openParams.actualFolder)
        // This check sees the original file, not the copy with the parent path attached.
        if (isNotSupportedByViewerConfig(file)){
            ExternalAppHomeFileOpener.open(
                activity = activity,
                file = fileWithParentPath!!,
                openParams = openParams,
                delegate = registry,
            )
            return
        }

        // first throws NoSuchElementException if no opener accepts the file.
        fileOpeners
            .first { opener -> opener.canOpen(fileWithParentPath!!, openParams) }
            .open(
                activity = activity,
                file = fileWithParentPath!!,
                openParams = openParams,
                registry = registry,
            )
    }

    private fun isNotSupportedByViewerConfig(file: CloudFile): Boolean {
        val isCorrectFeatureToggle = remoteParamsProvider.get().getFileViewerConfigEnabled()
        // With the toggle off, the config is never loaded and the opener list alone decides.
        if (!isCorrectFeatureToggle) {
            return false
        }
        // runBlocking holds the calling thread until loadConfig finishes.
        val viewerConfig = runBlocking { viewerConfigProvider.loadConfig() }
        val isUnsupportedByViewerConfig =
            !registry.isSupportedByViewerConfig(file, viewerConfig)
        return isUnsupportedByViewerConfig
    }
}
