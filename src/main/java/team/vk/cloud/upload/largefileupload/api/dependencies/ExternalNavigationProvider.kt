/*
 * Navigation requests that implementers carry out from a given Activity; the billing call also
 * takes a no-argument callback.
 */
package team.vk.cloud.upload.largefileupload.api.dependencies

import android.app.Activity

interface ExternalNavigationProvider {

    public fun openSourceScreen(activity: Activity, source: String)

    public fun openBillingOrFallback(activity: Activity, onBillingUnavailable: () -> Unit)

    public fun openUploadScreen(activity: Activity)
}
