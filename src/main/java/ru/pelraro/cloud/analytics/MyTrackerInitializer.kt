/*
 * Sets up the analytics tracker. It applies user identity, forwards attribution deeplinks to
 * DeepLinkBus, applies the remotely configured buffering period and then starts the tracker.
 */
package ru.pelraro.cloud.analytics

import android.app.Application
import com.my.tracker.MyTracker
import com.my.tracker.MyTrackerAttribution
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkBus
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import app.analytics4.AnalyticsTracker

class MyTrackerInitializer {

    companion object {
        fun applyUserParams(preferences: Preferences, email: String?) {
            val params = AnalyticsTracker.getParams()
            // Identity is cleared when there is no email or the user is not authorized, so a
            // logged-out user is not tagged with a stale email. Otherwise the email serves as both
            // the custom user id and the email.
            if (email == null || !preferences.isAuthorized()) {
                params.setCustomUserId(null)
                params.setEmail(null)
            } else {
                params.setCustomUserId(email)
                params.setEmail(email)
            }
        }

        /**
         * Receives MyTracker attribution results and publishes their deeplink URL on DeepLinkBus.
         */
        private fun handleDeeplink(attribution: MyTrackerAttribution) {
            val url = attribution.getDeeplink()
            DeepLinkBus.publishUrl(url)
        }
    }

    /**
     * Identity, the attribution listener and the buffering period are all applied before
     * initTracker is called.
     */
    fun init(app: Application, preferences: Preferences, remoteParams: RemoteParams) {
        applyUserParams(preferences, preferences.getUserEmail())
        MyTracker.setAttributionListener(::handleDeeplink)
        AnalyticsTracker.getConfig().setBufferingPeriod(remoteParams.myTrackerBufferingPeriod())
        AnalyticsTracker.initTracker("YOUR_MYTRACKER_SDK_KEY", app)
    }
}
