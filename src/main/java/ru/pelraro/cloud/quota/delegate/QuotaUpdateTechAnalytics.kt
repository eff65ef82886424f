/*
 * Reports quota-update technical events as named analytics packets, with one public method per
 * trigger. Each method hands a fixed suffix to trackEvent, which prefixes it to form the packet
 * name. Only the app start method carries caller-supplied params; every other method sends an
 * empty map.
 */
package ru.pelraro.cloud.quota.delegate

import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.reportPacket

class QuotaUpdateTechAnalytics constructor() {

    /**
     * For example, eventName "onMenuOpen" becomes the packet name
     * "event_quotaUpdateTech_onMenuOpen", sent with the given params or an empty map by default.
     */
    private fun trackEvent(eventName: String, params: Map<String, String> = emptyMap()) {
        reportPacket(namedWithParams("event_quotaUpdateTech_$eventName", params))
    }

    fun trackAccountLogout() {
        trackEvent(eventName = "onAccountLogout")
    }

    /**
     * Params pass through unchanged, so caller-chosen keys appear as-is in the packet.
     */
    fun trackAppStart(params: Map<String, String>) {
        trackEvent(eventName = "onAppStart", params = params)
    }

    fun trackAutoUploadComplete() {
        trackEvent(eventName = "onAutoUploadComplete")
    }

    fun trackAutoUploadFailed() {
        trackEvent(eventName = "onAutoUploadFailed")
    }

    fun trackCleanerClose() {
        trackEvent(eventName = "onCleanerClose")
    }

    fun trackDetailedClose() {
        trackEvent(eventName = "onDetailedClose")
    }

    fun trackMenuOpen() {
        trackEvent(eventName = "onMenuOpen")
    }

    fun trackNativePurchase() {
        trackEvent(eventName = "onNativePurchase")
    }

    fun trackAppResume() {
        trackEvent(eventName = "onAppResume")
    }

    fun trackTabFilesRefresh() {
        trackEvent(eventName = "onTabFilesRefresh")
    }

    fun trackTrashClean() {
        trackEvent(eventName = "onTrashClean")
    }

    fun trackWebViewClose() {
        trackEvent(eventName = "onWebViewClose")
    }

    fun trackWebViewPurchase() {
        trackEvent(eventName = "onWebViewPurchase")
    }
}
