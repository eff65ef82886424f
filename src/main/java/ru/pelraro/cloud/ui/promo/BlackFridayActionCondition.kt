/*
 * Promo screen for the name "BlackFridayCloudBillingScreen". It matches only while the promo
 * tariffs manager reports itself enabled. Opening it tries the promo first and falls back to plain
 * billing.
 */
package ru.pelraro.cloud.ui.promo

import android.content.Context
import android.os.Bundle
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import screens.ScreenManager
import team.vk.cloud.core.arch.provider.Provider

class BlackFridayActionCondition(
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    private val billingBoot: BillingBoot
) : ScreenManager.PromoScreen<String> {
    override fun matches(value: String): Boolean =
        "BlackFridayCloudBillingScreen" .equals(value, ignoreCase = true) && promoTariffsManagerProvider.get().isEnabled()

    override fun open(value: String, context: Context, args: Bundle) {
        // If showPromo returns false, billing opens instead with the same "push" source.
        if(!promoTariffsManagerProvider.get().showPromo(context, SOURCE_PUSH, false))
            billingBoot.openBilling(context, "none", SOURCE_PUSH)
    }

    private companion object {
        const val SOURCE_PUSH = "push"
    }

}
