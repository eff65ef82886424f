/*
 * Sends the upload module's navigation requests into the app. One request opens the settings
 * screen on the auto-upload action with source "autoupload", and the other hands URLs to the deep
 * link manager.
 */
package ru.pelraro.cloud.integration.upload.autoupload

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import team.vk.cloud.upload.api.ExternalNavigationProvider

class ExternalNavigationProviderImpl(
    private val deepLinkManager: DeepLinkManager,
) : ExternalNavigationProvider {
    override fun openCloudApp(activity: Activity) {
        SettingsActivity.startWithExpIdAndSource(
            activity,
            "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT",
            null,
            "autoupload",
        )
    }

    override fun openUrl(activity: Activity, url: String) {
        // Only AppCompatActivity instances are handled; for any other activity the call does
        // nothing.
        if (activity is AppCompatActivity) {
            deepLinkManager.processUrl(activity, url)
        }
    }
}
