/*
 * Sends product analytics for the documents-migration promo, all under one category. Show and
 * click events carry whether the promo redirects, as a "true" or "false" string under is_redirect.
 * The redirect event sends no parameters.
 */
package app.promo.documentsmigration

import team.vk.cloud.albums.api.analytics.AlbumsAnalytics

class PromoDocumentsAnalytics(
    private val analytics: AlbumsAnalytics
) {

    private fun sendEvent(action: String, isRedirect: Boolean) =
        analytics.logProductEvent(
            category = "promo_documents_migration",
            action = action,
            params = mapOf("is_redirect" to isRedirect.toString()),
        )

    fun trackClick(isRedirect: Boolean) = sendEvent(action = "click", isRedirect = isRedirect)

    fun trackShow(isRedirect: Boolean) = sendEvent(action = "show", isRedirect = isRedirect)

    fun trackRedirect() =
        analytics.logProductEvent(
            category = "promo_documents_migration",
            action = "redirect"
        )

    private companion object
}
