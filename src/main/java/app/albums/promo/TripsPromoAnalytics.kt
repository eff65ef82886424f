/*
 * Logs the user's clicks, closes and shows of the trips promo as product events, all under the
 * fixed "promo_trips" category.
 */
package app.albums.promo

import team.vk.cloud.albums.api.analytics.AlbumsAnalytics

class TripsPromoAnalytics(private val analytics: AlbumsAnalytics) {

    private companion object

    fun onClick() {
        // The action name is the second argument.
        analytics.logProductEvent("promo_trips", "click")
    }

    fun onClose() {
        analytics.logProductEvent("promo_trips", "close")
    }

    fun onShow() {
        analytics.logProductEvent("promo_trips", "show")
    }
}
