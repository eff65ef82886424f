/*
 * Sends a file to the Ovidius state holder when the cached viewer config gives OVIDIUS as its
 * viewer type. canOpen and the public isOvidiusFile share a single check that wraps the file in a
 * CloudMediaItem. open passes two path forms, file metadata and the caller's fileInfo to a holder
 * that is fetched from its provider on each click.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.utils.ovidius.PathResolver
import ru.pelraro.cloud.viewer.config.model.ViewerType
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider

class OvidiusFileOpener(
    private var viewerConfigProvider: ViewerConfigProvider,
    private var ovidiusStateHolderProvider: Provider<OvidiusStateHolder>,
    private var pathResolver: PathResolver,
) : FileOpener {

    override fun canOpen(file: CloudFile, openParams: HomeFileOpenParams): Boolean {
        return isOvidiusFile(file)
    }

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry,
    ) {
        // idForDb and ovidiusName are both resolved from the same folder and name, one as a flat
        // path and one as a regular path.
        ovidiusStateHolderProvider().onClick(
            idForDb = pathResolver.resolveFlatPath(openParams.actualFolder, file.name),
            ovidiusName = pathResolver.resolvePath(openParams.actualFolder, file.name),
            sha1 = file.sha1,
            uiName = file.name,
            extension = file.fileExtension,
            context = activity,
            fileInfo = openParams.fileInfo,
            file = file,
        )
    }

    fun isOvidiusFile(file: CloudFile): Boolean {
        // The item uses the folder's name rather than its full path as parent.
        val type = CloudMediaItem(
            name = file.name,
            parent = file.folder.name,
            mimeType = file.kind,
            metaUri = null,
            modifiedTime = file.date.time,
            size = file.size.toLong(),
        )

        // Only the cached config is used. When none is loaded yet, this returns false instead of
        // loading it, unlike R7FileOpener.
        val configViewer = viewerConfigProvider.cachedConfig

        return configViewer?.findViewerType(type) == ViewerType.OVIDIUS
    }
}
