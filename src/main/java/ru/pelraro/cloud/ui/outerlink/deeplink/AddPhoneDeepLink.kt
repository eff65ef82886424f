/*
 * Opens the add-phone flow from a link carrying route=splash_add_phone: it puts the mobile-link
 * condition in forced mode, then starts the emergency phone-linking screen only if the condition
 * check passes.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyActivity
import ru.pelraro.cloud.promo.manager.conditions.LinkMobileCondition

class AddPhoneDeepLink(context: Context) : ParamsDeepLink(
    host = context.getString(2132085107),
    path = context.getString(2132083091),
    parameters = ROUTE_PARAMS
) {
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val condition = LinkMobileCondition(activity).apply { setForced(true) }
        if (condition.checkCondition()) {
            LinkMobileEmergencyActivity.start(activity)
        }
        // Reports the link as handled even when the check fails and no screen opens.
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "splash_add_phone")
    }
}
