/*
 * Routes a home file either to the in-app cloud viewer or to the external-app opener, looking both
 * up through the registry passed in as delegate. Remote flags decide which one is used. With the
 * file-viewer config enabled, the registry's check against the cached viewer config decides;
 * otherwise a separate text-viewer flag decides.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TextFileOpener(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val viewerConfigProvider: ViewerConfigProvider,
) : FileOpener {

    /**
     * Accepts a file when FileStateCodes.isErrorState returns true for its kind value.
     */
    override fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams,
    ): Boolean = FileStateCodes.isErrorState(file.kind)

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry,
    ) {
        // The remote params are read again on each open, so a changed flag takes effect on the
        // next call.
        if (remoteParamsProvider.get().fileViewerConfigEnabled) {
            // Uses the cached viewer config, so no config load happens at this point.
            if (delegate.isSupportedByViewerConfig(
                    file = file,
                    viewerConfig = viewerConfigProvider.cachedConfig,
                )
            ) {
                delegate.findOpener<CloudHomeViewerOpener>(CloudHomeViewerOpener::class)
                    .open(activity, file, openParams, delegate)
            } else {
                delegate.findOpener<ExternalAppHomeFileOpener>(ExternalAppHomeFileOpener::class)
                    .open(activity, file, openParams, delegate)
            }
        } else {
            // This branch reads the global RemoteParams.instance rather than the injected
            // provider.
            if (RemoteParams.instance.isTextFileViewerEnabled()) {
                delegate.findOpener<CloudHomeViewerOpener>(CloudHomeViewerOpener::class)
                    .open(activity, file, openParams, delegate)
            } else {
                delegate.findOpener<ExternalAppHomeFileOpener>(ExternalAppHomeFileOpener::class)
                    .open(activity, file, openParams, delegate)
            }
        }
    }
}
