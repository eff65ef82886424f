/*
 * Handles the infoblock target-action result by passing a fixed target_action div-action URL, the
 * Infoblock promo kind and the promoId to UniversalPromoHelper, with the activity as context.
 */
package ru.pelraro.cloud.synolio.result.handlers

import android.app.Activity
import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler
import ru.pelraro.cloud.universalpromo.PromoKind
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper

class PerformTargetActionResultHandler(
    private val universalPromoHelper: UniversalPromoHelper,
) : SynolioResultHandler {

    override val action: String
        get() = "PERFORM_TARGET_ACTION_ON_UNIVERSAL_PROMO_INFOBLOCK"


    override fun handle(activity: Activity, params: Map<String, String>) {
        // Without a promoId parameter the result is dropped silently.
        val promoId = params["promoId"] ?: return
        universalPromoHelper.handleDivAction(
            actionUrl = "div-action://target_action",
            context = activity,
            promoType = PromoKind.Infoblock,
            promoId = promoId,
        )
    }
}
