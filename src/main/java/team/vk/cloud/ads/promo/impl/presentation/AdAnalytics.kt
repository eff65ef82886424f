/*
 * Reports ad lifecycle events, such as rendering, showing, data loading outcomes, clicks and
 * closing, to the reporting library through ReportDsl. Each public track method passes a fixed
 * event name and the caller's AdAnalyticsParams to sendEvent, which builds a string map and
 * reports it right away. Extra values such as load time or an error description are added only
 * when the caller passes them as non-null.
 */
package team.vk.cloud.ads.promo.impl.presentation

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

class AdAnalytics {

    fun trackAdRender(analyticsParams: AdAnalyticsParams) {
        sendEvent(eventName = "AdRender", analyticsParams = analyticsParams)
    }

    /**
     * A null loadTime is not sent as an empty value; the loadTime key is simply left out of the
     * event.
     */
    fun trackAdShow(analyticsParams: AdAnalyticsParams, loadTime: Long?) {
        sendEvent(eventName = "AdShow", analyticsParams = analyticsParams, loadTime = loadTime)
    }

    fun trackAdDataRequest(analyticsParams: AdAnalyticsParams) {
        sendEvent("AdDataRequest", analyticsParams)
    }

    fun trackAdDataResponse(analyticsParams: AdAnalyticsParams, loadTime: Long?) {
        sendEvent("AdDataResponse", analyticsParams, loadTime)
    }

    fun trackAdDataTimeout(analyticsParams: AdAnalyticsParams) {
        sendEvent("AdDataTimeout", analyticsParams)
    }

    fun trackAdInterstitialShowError(analyticsParams: AdAnalyticsParams) {
        sendEvent("AdInterstitialShowError", analyticsParams)
    }

    fun trackAdDataError(analyticsParams: AdAnalyticsParams, description: String?) {
        sendEvent("AdDataError", analyticsParams, description = description)
    }

    fun trackAdClick(analyticsParams: AdAnalyticsParams) {
        sendEvent("AdClick", analyticsParams)
    }

    fun trackAdClose(analyticsParams: AdAnalyticsParams) {
        sendEvent("AdClose", analyticsParams)
    }

    private fun sendEvent(
        eventName: String,
        analyticsParams: AdAnalyticsParams,
        loadTime: Long? = null,
        description: String? = null
    ) {
        // Every event carries these four keys, and enum names are lowercased, so
        // MY_TARGET_INTERSTITIAL is sent as "my_target_interstitial" and PROMO as "promo". The map
        // is mutable so the optional keys below can be added.
        val eventParams = mutableMapOf(
            "expId" to analyticsParams.expId,
            "placementId" to analyticsParams.placementId,
            "type" to analyticsParams.providerType.name.lowercase(),
            "place" to analyticsParams.adPlace.name.lowercase()
        )
        // The map holds only strings, so a load time of 1500 is sent as "1500".
        loadTime?.let {
            eventParams["loadTime"] = it.toString()
        }

        description?.let {
            eventParams["description"] = description
        }
        ReportDsl.namedWithParams(name = eventName, params = eventParams).report()
    }

    data class AdAnalyticsParams(
        val expId: String,
        val placementId: String,
        val providerType: AdProviderType,
        val adPlace: AdPlace
    )

    enum class AdProviderType { MY_TARGET_INTERSTITIAL }

    enum class AdPlace { PROMO }

    companion object
}
