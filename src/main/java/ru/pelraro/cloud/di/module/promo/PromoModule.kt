package ru.pelraro.cloud.di.module.promo

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.promo.BillingActivityScreen
import ru.pelraro.cloud.ui.promo.BlackFridayActionCondition
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.provider.Provider2

class PromoModule {

    /**
     * The manager is built inside a provider bound to the given scope, so construction is deferred
     * until first requested rather than done at module setup.
     */
    fun providesPromoTariffsManagerProvider(
        coroutineScope: CoroutineScope,
        pelsaTecManager: PelsaTecManager,
    ): Provider<PromoTariffsManager> = Provider2(
        scope = coroutineScope,
        initializer = {
            PromoTariffsManager(
                managers = listOf(pelsaTecManager),
                coroutineScope = coroutineScope
            )
        }
    )

    fun provideBillingActivityScreen(billingBoot: BillingBoot): BillingActivityScreen =
        BillingActivityScreen(
            billingBoot = billingBoot,
        )

    fun providesBlackFridayActionCondition(
        promoTariffsManagerProvider: Provider<PromoTariffsManager>,
        billingBoot: BillingBoot,
    ): BlackFridayActionCondition =
        BlackFridayActionCondition(
            promoTariffsManagerProvider = promoTariffsManagerProvider,
            billingBoot = billingBoot,
        )

    /**
     * Both conditions go into a set, so each instance appears once; the set itself defines no
     * order between them.
     */
    fun providesPromoOpenScreen(
        blackFridayCondition: BlackFridayActionCondition,
        billingActivityScreen: BillingActivityScreen
    ): PromoOpenScreen = PromoOpenScreen(
        setOf(
            blackFridayCondition,
            billingActivityScreen
        )
    )
}
