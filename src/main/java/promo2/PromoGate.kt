/*
 * Defines the promo contract for enablement checks and building the promo's clickable list item;
 * checkEnabled takes an optional time that defaults to null.
 */
package promo2

import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

interface PromoGate {
    fun checkEnabled(time: Long? = null): Boolean
    fun isEnabledForUser(): Boolean
    fun createPromoView(
        action: PromoResultListener,
        root: InfoBlocksManager.ROOT
    ): ClickableAdapterItem
}
