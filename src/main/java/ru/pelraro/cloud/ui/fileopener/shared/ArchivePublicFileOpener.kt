/*
 * Opens a public archive link in the in-app archive viewer for signed-in users and hands the link
 * to the auth-screen delegate otherwise. canOpen rejects direct file deeplinks. It then requires
 * the file-viewer config flag, support in the freshly loaded viewer config, and one of three
 * archive mime codes.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import android.app.Activity
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerActivity
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.viewer.archive.models.ArchiveInfo

class ArchivePublicFileOpener(
    private val viewerConfigProvider: ViewerConfigProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
) : PublicFileOpener() {

    override fun canOpen(
        deeplink: DeepLinkObject,
        openParams: PublicFileOpenParams,
    ): Boolean {
        if (openParams.isDirectFileDeeplink) {
            return false
        }
        // Because of &&, the config is loaded only when the flag is on. runBlocking makes the
        // calling thread wait until loadConfig finishes before the mime type is checked.
        if (remoteParamsProvider.get().fileViewerConfigEnabled
            && isSupported(
                item = deeplink.toMediaItem(),
                viewerConfig = runBlocking { viewerConfigProvider.loadConfig() },
            )
        ) {
            // Archive mime type codes
            return deeplink.fileMimeType == 911
                    || deeplink.fileMimeType == 913
                    || deeplink.fileMimeType == 912
        }
        return false
    }

    override fun open(
        activity: Activity,
        deeplink: DeepLinkObject,
        openParams: PublicFileOpenParams,
        delegate: OpenAuthScreenDelegate,
    ) {
        // Authorized users go straight to the viewer, with ArchiveInfo.PublicFile built from the
        // deeplink's name, parent, mime type, time and size.
        if (Preferences.getInstance().isAuthorized()) {
            activity.startActivity(
                ArchiveViewerActivity.createIntent(
                    context = activity,
                    source = ViewerSource.PUBLIC,
                    fileName = deeplink.name,
                    filePath = deeplink.getPath(),
                    archiveInfo = ArchiveInfo.PublicFile(
                        name = deeplink.name,
                        parent = deeplink.parent,
                        fileMimeType = deeplink.fileMimeType,
                        modifiedTime = deeplink.time,
                        size = deeplink.size,
                    ),
                ),
            )
        } else {
            // Unauthorized users have the same deeplink and params passed on, so the delegate
            // decides what happens next.
            delegate(activity, deeplink, openParams)
        }
    }
}
