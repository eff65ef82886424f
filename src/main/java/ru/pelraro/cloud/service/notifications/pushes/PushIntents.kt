/*
 * Builds the explicit intents used by push notifications. One targets PushDeleteService for the
 * dismiss path. The other opens MainActivity with the push type, the push body and any analytic
 * links.
 */
package ru.pelraro.cloud.service.notifications.pushes

import android.content.Context
import android.content.Intent
import java.util.ArrayList
import java.util.HashMap
import ru.pelraro.cloud.ui.views.MainActivity
import vk.team.cloud.logger.facade.CloudLogger

object PushIntents {

    @JvmStatic
    fun createDeleteIntent(context: Context,
                           pushType: String,
                           notificationId: Int,
                           analyticTag: String?,
                           pushTransport: String?): Intent {
        val deleteIntent = Intent(context, PushDeleteService::class.java)
        deleteIntent.putExtra(
            "push_type",
            pushType
        )
        // The notification id is stored under "notification_tag" as an Int extra.
        deleteIntent.putExtra("notification_tag", notificationId)
        // Optional extras are added only when non-null, so a receiver sees them absent rather than
        // null.
        analyticTag?.let {
            deleteIntent.putExtra("analytic_tag", it)
        }
        pushTransport?.let {
            deleteIntent.putExtra("push_transport", it)
        }
        return deleteIntent
    }

    @JvmStatic
    fun createOpenScreenIntent(context: Context,
                               pushType: String?,
                               analyticOpenHubLinks: ArrayList<String>,
                               pushBody: Map<String, String>): Intent {
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("push_type", pushType)
            .putExtra("push_body", HashMap(pushBody))

        // An empty link list is only logged and not put at all, so "openurl_array" is absent
        // rather than empty.
        if (analyticOpenHubLinks.isNotEmpty()) {
            intent.putStringArrayListExtra("openurl_array", analyticOpenHubLinks)
        } else {
            CloudLogger.log("[PUSH]") { "No push analytic hub links" }
        }
        return intent
    }
}
