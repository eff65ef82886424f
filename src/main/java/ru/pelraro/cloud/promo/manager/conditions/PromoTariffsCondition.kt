/*
 * Shows the promo tariffs screen through the manager from the provider. getBlockedType depends on
 * whether the last execute reported a successful show.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import team.vk.cloud.core.arch.provider.Provider

/**
 * Показывает промо-экран тарифов
 * */
class PromoTariffsCondition(
        activity: FragmentActivity?,
        private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
) : LifecycleAwarePromo(activity) {

    override fun getId() = "PromoTariffsCondition"

    override fun getBlockedType() =
            if (tariffsShown) -2
            else 0

    private var tariffsShown = false

    override fun checkCondition() = promoTariffsManagerProvider.get().isEnabled()

    override fun isSingle() = true

    override fun execute(): Boolean {
        tariffsShown = promoTariffsManagerProvider.get().showPromoFromActivity(
            ctx = getOwner() as Activity,
            funnel = "auto",
        )
        // The method returns true even when showPromoFromActivity reported false.
        return true
    }
}
