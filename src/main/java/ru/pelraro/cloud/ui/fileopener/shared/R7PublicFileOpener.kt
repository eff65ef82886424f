/*
 * Opens public deeplinked office files in the R7 Office editor when remote configuration allows
 * it. canOpen reads the remote params on every call and requires both the feature flag and a
 * listed extension. open builds a read-only public R7OfficeModel from the deeplink and hands it to
 * the feature API.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import android.app.Activity
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import java.util.Date

class R7PublicFileOpener(
    private val r7OfficeFeature: IR7OfficeFeatureApi,
    private val paramsProvider: Provider<RemoteParams>
) : PublicFileOpener() {

    override fun canOpen(deeplink: DeepLinkObject, openParams: PublicFileOpenParams): Boolean {
        val params = paramsProvider.get()
        // The list is split on commas with no trimming, so "docx, xlsx" yields "docx" and " xlsx".
        // The extension must equal one entry exactly, so " xlsx" never matches.
        return params.isR7PublicLinkEnabled && CloudFileSystemObject.getExtensionOrEmpty(deeplink.name) in params.r7PublicExtensions.split(",")
    }

    /**
     * The remote params are read again here for canShare, so that value is taken when the file
     * opens, not when canOpen ran.
     */
    override fun open(activity: Activity, deeplink: DeepLinkObject, openParams: PublicFileOpenParams, delegate: OpenAuthScreenDelegate) {
        val extension = CloudFileSystemObject.getExtensionOrEmpty(deeplink.name)
        // Public files open read-only; the parent link goes in as parentFolder and the time becomes
        // modifiedTime.
        val model = R7OfficeModel(
            canEdit = false,
            extension = extension,
            source = "deeplink",
            attributes = 0,
            path = deeplink.getPath(),
            name = deeplink.name,
            sha1 = null,
            nodeId = null,
            mimeType = deeplink.fileMimeType,
            modifiedTime = Date(deeplink.time),
            size = deeplink.size,
            parentFolder = deeplink.parent,
            isWebLinkEnabled = true,
            type = R7OfficeModel.Source.PUBLIC,
            canShare = paramsProvider.get().r7EditorShareEnabled
        )
        r7OfficeFeature.open(activity, model)
    }
}
