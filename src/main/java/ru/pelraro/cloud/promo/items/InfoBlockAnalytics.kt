package ru.pelraro.cloud.promo.items

import ru.pelraro.cloud.analytics.Analytics

object InfoBlockAnalytics {
    @JvmStatic
    fun logAction(actionType: String, source: String) {
        Analytics.getInstance().trackAutosyncEnable(actionType, source)
    }

    @JvmStatic
    fun logSource(source: String) {
        Analytics.getInstance().trackAutosyncInfoBlock(source)
    }

    @JvmStatic
    fun logInfoBlock(infoBlockType: String, source: String) {
        Analytics.getInstance().trackLittleSpaceInfoBlock(infoBlockType, source)
    }

    @JvmStatic
    fun logInfoBlockAction(infoBlockType: String, actionType: String, source: String) {
        Analytics.getInstance().trackLittleSpaceButton(infoBlockType, actionType, source)
    }
}
