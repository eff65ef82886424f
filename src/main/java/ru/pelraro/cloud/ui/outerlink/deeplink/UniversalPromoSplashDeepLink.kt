/*
 * Handles the route "universal_splash" deep link by starting the universal promo splash with the
 * promo and source ids taken from the link.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UniversalPromoSplashDeepLink(context: Context, private val remoteParamsProvider: Provider<RemoteParams>) :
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
        // The start call runs in a coroutine bound to the activity lifecycle, so it is cancelled
        // if the activity is destroyed first. open returns true without waiting for it.
        activity.lifecycleScope.launch {
            UniversalEvsaNixActivity.start(
                activity = activity,
                screen = UniversalEvsaNixActivity.Companion.EvsaNixSplash.UNIVERSAL_PROMO,
                universalPromoId = uri.getQueryParameter("promo_id"),
                sourcePromoId = uri.getQueryParameter("source_id"),
            )
        }
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "universal_splash")
    }
}
