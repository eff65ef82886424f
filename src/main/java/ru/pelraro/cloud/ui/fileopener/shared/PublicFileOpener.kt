/*
 * Base class for openers of public deeplinked files. A subclass reports through canOpen whether it
 * handles a deeplink, then opens it in open and receives the auth-screen delegate. Shared helpers
 * turn a deeplink into a media item and check that item against a viewer config.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import android.app.Activity
import app.viewer.filter.ViewerConfig
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink
import ru.pelraro.cloud.models.uri.DeepLinkThumbUri
import ru.pelraro.cloud.viewer.config.model.ViewerType

abstract class PublicFileOpener {
    protected fun isSupported(item: CloudMediaItemDeepLink, viewerConfig: ViewerConfig?): Boolean {
        // Returns false when no config is given; otherwise returns true unless the config reports
        // UNSUPPORTED for the item.
        return viewerConfig != null && viewerConfig.findViewerType(item) != ViewerType.UNSUPPORTED
    }

    abstract fun canOpen(deeplink: DeepLinkObject, openParams: PublicFileOpenParams): Boolean

    abstract fun open(activity: Activity, deeplink: DeepLinkObject, openParams: PublicFileOpenParams, delegate: OpenAuthScreenDelegate)

    /**
     * Copies the deeplink's fields and builds a thumbnail URI at size xm1.
     */
    fun DeepLinkObject.toMediaItem(): CloudMediaItemDeepLink =
        CloudMediaItemDeepLink(
            name,
            parent,
            fileMimeType,
            DeepLinkThumbUri.create(this, ThumbSize.xm1),
            time,
            size,
            isSingleFile,
            isInfected
        )
}
