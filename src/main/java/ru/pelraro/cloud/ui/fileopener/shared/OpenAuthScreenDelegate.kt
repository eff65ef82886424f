/*
 * Wraps a callback that takes an activity, a deeplink and its open params, so that openers can
 * call it like a function.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import android.app.Activity
import ru.pelraro.cloud.models.deeplink.DeepLinkObject

class OpenAuthScreenDelegate(
    private val onOpenAuthScreen: (Activity, DeepLinkObject, PublicFileOpenParams) -> Unit
) {
    operator fun invoke(activity: Activity, deeplink: DeepLinkObject, openParams: PublicFileOpenParams) {
        // Passes the arguments through unchanged.
        onOpenAuthScreen(activity, deeplink, openParams)
    }
}
