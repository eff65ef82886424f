/*
 * Forwards info block events to the Analytics singleton: logAction and logSource track autosync
 * info blocks, while logInfoBlock and logInfoBlockAction track little-space ones.
 */
package ru.pelraro.cloud.promo.items

import ru.pelraro.cloud.analytics.Analytics

object InfoBlockAnalytics {
    @JvmStatic
    fun logAction(actionType: String, source: String) {
        Analytics.getInstance().trackAutosyncInfoBlockAction(actionType, source)
    }

    @JvmStatic
    fun logSource(source: String) {
        Analytics.getInstance().trackAutosyncInfoBlockShow(source)
    }

    @JvmStatic
    fun logInfoBlock(infoBlockType: String, source: String) {
        Analytics.getInstance().trackLittleSpaceInfoBlockShow(infoBlockType, source)
    }

    @JvmStatic
    fun logInfoBlockAction(infoBlockType: String, actionType: String, source: String) {
        Analytics.getInstance().trackLittleSpaceButton(infoBlockType, actionType, source)
    }
}
