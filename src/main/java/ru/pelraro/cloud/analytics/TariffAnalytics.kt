/*
 * Sends a "tariff" group event whose parameters are read from an optional Bundle, logging it
 * through logEventWithMap and then reportRadarEvent with the same map.
 */
package ru.pelraro.cloud.analytics

import android.os.Bundle

object TariffAnalytics : BaseAnalytics() {
    private const val EVENT_GROUP = "tariff"
    private const val SOURCE_PARAM = "source"
    private const val DEEP_LINK_VALUE = "deepLink"
    private const val USUAL_VALUE = "usual"
    private const val DEEP_LINK_ARG = "deepLink"
    private const val DEEP_LINK_TYPE = "name"
    private const val DEEP_LINK_TYPE_PARAM = "type_deepLink"
    private const val COUNT_PROMO = "count_promo"
    private const val ID_PARAM = "id"

    /**
     * A null bundle or absent keys yield source "usual", type_deepLink "none" and no count_promo.
     * DEEP_LINK_ARG is the Bundle key read here, while DEEP_LINK_VALUE is the emitted value; both
     * equal "deepLink".
     */
    fun sendTariffEvent(eventName: String, bundle: Bundle? = null, id: String? = null) {
        val source = bundle?.getBoolean(DEEP_LINK_ARG) ?: false
        val deepLinkType = bundle?.getString(DEEP_LINK_TYPE, "none") ?: "none"
        val countPromo = bundle?.getInt(COUNT_PROMO, 0) ?: 0

        val eventData = mutableMapOf(
            SOURCE_PARAM to (if (source) DEEP_LINK_VALUE else USUAL_VALUE),
            DEEP_LINK_TYPE_PARAM to deepLinkType
        )
        // count_promo and id appear only for a positive count or a non-empty id.
        if (countPromo > 0) eventData.put(COUNT_PROMO, countPromo.toString())
        if (!id.isNullOrEmpty()) eventData.put(ID_PARAM, id)

        logEventWithMap(EVENT_GROUP, eventName, eventData)
        reportRadarEvent(EVENT_GROUP, eventName, eventData)
    }
}
