/*
 * Navigation hooks that, given an Activity, open the cloud app or a URL.
 */
package team.vk.cloud.upload.api

import android.app.Activity

interface ExternalNavigationProvider {

    /**
     * Открывает клауд приложение
     */
    fun openCloudApp(activity: Activity)

    fun openUrl(
        activity: Activity, url: String
    )
}
