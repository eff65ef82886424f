/*
 * Maps the cleanup feature's navigation requests onto this app's screens. Two of them open an app
 * activity, and one instead closes the calling activity with a result code.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import android.app.Activity
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.views.UploadingActivity
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider
import javax.inject.Inject

class ExternalNavigationProviderImpl @Inject constructor() : ExternalNavigationProvider {

    /**
     * Opens settings with the auto-uploaded fragment action, null as the third argument and the
     * source label native cleanup.
     */
    override fun openAutoUploadSettings(activity: Activity) {
        SettingsActivity.startWithExpIdAndSource(
            activity,
            "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT",
            null,
            "native cleanup"
        )
    }

    /**
     * The result is set before finish() so that the launching activity receives this code.
     */
    override fun openCloudStorage(activity: Activity) {
        activity.setResult(
            ExternalNavigationProvider.getFirstCode()
        )
        activity.finish()
    }

    override fun openStorageSettings(activity: Activity) {
        UploadingActivity.start(activity)
    }
}
