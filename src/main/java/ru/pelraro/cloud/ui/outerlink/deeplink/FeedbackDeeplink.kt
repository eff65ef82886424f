/*
 * Opens the feedback screen in MainActivity. Matching relies on ParameterizedDeepLink with the
 * shared aliases map rather than a route map.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import app.deeplink.ParameterizedDeepLink
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity

class FeedbackDeeplink(context: Context) : ParameterizedDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_mail_scheme),
    aliases
) {

    override fun openInMainActivity(
        uri: Uri,
        activity: MainActivity,
        fromPush: Boolean
    ): Boolean {
        // The link is always treated as handled, whatever else it contains.
        activity.openFeedback(-1)
        return true
    }
}
