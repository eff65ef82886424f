/*
 * Shows the overquota splash screen for links on the shared parse path whose route query parameter
 * is splash_overquota, but only when OverquotaPromoCondition allows it.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenActivity
import ru.pelraro.cloud.promo.manager.conditions.OverquotaPromoCondition
import ru.pelraro.cloud.utils.Preferences

class OverquotaSplashDeepLink(context: Context, private val overquotaHelper: OverquotaHelper) : ParamsDeepLink(
    context.getString(R.string.DEEP_LINK_HOST),
    context.getString(R.string.DEEP_LINK_PATH_PARSE),
    routeParams
) {
    /**
     * Taken once when the handler is constructed and reused for each check.
     */
    private val preferences = Preferences.getInstance()

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        if (OverquotaPromoCondition(activity, preferences, overquotaHelper).checkCondition()) {
            OverquotaSplashScreenActivity.start(activity, "overquota_splash_from_deeplink")
        }
        // True even when the condition fails, so the link counts as handled without showing
        // anything.
        return true
    }

    companion object {
        private val routeParams = mapOf("route" to "splash_overquota")
    }
}
