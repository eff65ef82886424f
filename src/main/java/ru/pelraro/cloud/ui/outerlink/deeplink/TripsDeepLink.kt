/*
 * Opens trips in the main screen for links on the shared parse path whose route query parameter is
 * trips, when the remote trips flag is on.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TripsDeepLink(
    context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>
) : ParamsDeepLink(
    context.getString(R.string.DEEP_LINK_HOST),
    context.getString(R.string.DEEP_LINK_PATH_PARSE),
    routeParams
) {

    /**
     * Only MainActivity is handled here; elsewhere the inherited open returns false, and a
     * disabled flag also returns false.
     */
    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        if (!remoteParamsProvider.get().isTripsEnabled()) {
            return false
        }

        parseTripId(uri)?.let { tripId ->
            activity.openTrip(tripId)
        } ?: run {
            activity.openTrips()
        }

        return true
    }

    companion object {
        private val routeParams = mapOf("route" to "trips")
        fun parseTripId(uri: Uri): String? {
            // An empty tripId, as in ?tripId=, gives null, so the trip list opens instead.
            return uri.getQueryParameter("tripId")?.takeIf { it.isNotEmpty() }
        }
    }
}
