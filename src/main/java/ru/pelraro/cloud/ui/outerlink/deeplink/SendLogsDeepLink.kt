/*
 * Handles the deep link whose route parameter is "sendlogs" by opening the feedback flow through
 * MenuHelper. Its host and path come from the same string resources the other route links use.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper

class SendLogsDeepLink(context: Context) :
    ParamsDeepLink(
        host = context.getString(R.string.deeplink_feature_name),
        path = context.getString(R.string.deeplink_feature_desc),
        parameters = ROUTE_PARAMS,
    ) {
    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean,
    ): Boolean {
        MenuHelper.sendFeedback(activity)
        // Reports the link as handled in every case, and never reads the URI or the fromPush flag.
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "sendlogs")
    }
}
