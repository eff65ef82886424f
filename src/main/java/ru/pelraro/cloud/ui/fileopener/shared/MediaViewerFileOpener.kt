/*
 * Opens a public deeplink in the media viewer and accepts every deeplink it is offered. open
 * builds a DeepLinkMediaRequest from the open params (position, dirs, public path, sort type) and
 * the deeplink (name, MIME type, single-file and infected flags). It then records a screen event,
 * starts MediaViewerActivity and records a folder event with the MIME type.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import android.app.Activity
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.DeepLinkMediaRequest
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerActivity

object MediaViewerFileOpener : PublicFileOpener() {
    /**
     * Returns true for any deeplink and params.
     */
    override fun canOpen(deeplink: DeepLinkObject, openParams: PublicFileOpenParams): Boolean {
        return true
    }

    override fun open(activity: Activity, deeplink: DeepLinkObject, openParams: PublicFileOpenParams, delegate: OpenAuthScreenDelegate) {
        val request = DeepLinkMediaRequest(
            4,
            openParams.position,
            openParams.dirs,
            openParams.publicPath,
            openParams.sortType,
            deeplink.name,
            deeplink.fileMimeType,
            deeplink.isSingleFile,
            deeplink.isInfected,
        )
        // The flag passed is true only when fileMimeType equals 3.
        ImageViewerAnalyticsHelper.trackDeeplinkScreen(
            deeplink.fileMimeType == 3
        )
        // The source label is "deeplink" for a direct file deeplink and "mobile_public_folder" for
        // anything else.
        MediaViewerActivity.start(
            activity,
            request,
            if (openParams.isDirectFileDeeplink) {
                "deeplink"
            } else {
                "mobile_public_folder"
            }
        )
        Analytics.getInstance().trackDeeplinkFolder(deeplink.fileMimeType)
    }
}
