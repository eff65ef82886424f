/*
 * Handles the route "splash_fb" deep link by starting the emergency mobile-linking screen, but
 * only when the auth-problems condition holds for the current activity.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyActivity
import ru.pelraro.cloud.promo.manager.conditions.AuthProblemsCondition

class SplashFbDeepLink(context: Context) :
    ParamsDeepLink(
        host = context.getString(R.string.deeplink_feature_name),
        path = context.getString(R.string.deeplink_feature_desc),
        parameters = ROUTE_PARAMS
    ) {
    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean
    ): Boolean {

        val neumimoSmotretCondition = AuthProblemsCondition(activity)
        // When the condition fails nothing is shown, yet the method still returns true, so the
        // link counts as handled either way.
        if(neumimoSmotretCondition.checkCondition()) {
            LinkMobileEmergencyActivity.start(activity)
        }
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "splash_fb")
    }
}
