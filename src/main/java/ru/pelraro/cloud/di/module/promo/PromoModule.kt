/*
 * Wires the promotion objects. A provider of PromoTariffsManager feeds BlackFridayActionCondition,
 * and that condition and BillingActivityScreen are collected into the set given to
 * PromoOpenScreen. The module also builds EvsaNixCloudHelper. BillingBoot reaches both the screen
 * and the condition.
 */
package ru.pelraro.cloud.di.module.promo

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.promo.BillingActivityScreen
import ru.pelraro.cloud.ui.promo.BlackFridayActionCondition
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.provider.Provider2
import access.AccessGate
import imageloader.facade.ImageLoaderFacade
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class PromoModule {

    /**
     * Construction is handed to Provider2 as an initializer lambda along with the shared coroutine
     * scope; this method builds no PromoTariffsManager itself. The manager list holds only
     * pelsaTecManager, and the manager gets the same scope that Provider2 receives.
     */
    @Provides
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

    @Provides
    fun provideBillingActivityScreen(billingBoot: BillingBoot): BillingActivityScreen =
        BillingActivityScreen(
            billingBoot = billingBoot,
        )

    /**
     * Receives the provider from providesPromoTariffsManagerProvider rather than a built manager,
     * so whether and when the initializer runs is up to the condition.
     */
    @Provides
    fun providesBlackFridayActionCondition(
        promoTariffsManagerProvider: Provider<PromoTariffsManager>,
        billingBoot: BillingBoot,
    ): BlackFridayActionCondition =
        BlackFridayActionCondition(
            promoTariffsManagerProvider = promoTariffsManagerProvider,
            billingBoot = billingBoot,
        )

    /**
     * setOf keeps insertion order, so iteration sees the Black Friday condition before the billing
     * screen; PromoOpenScreen gets exactly these two entries.
     */
    @Provides
    fun providesPromoOpenScreen(
        blackFridayCondition: BlackFridayActionCondition,
        billingActivityScreen: BillingActivityScreen
    ): PromoOpenScreen = PromoOpenScreen(
        setOf(
            blackFridayCondition,
            billingActivityScreen
        )
    )

    /**
     * Arguments are positional and must follow the order of EvsaNixCloudHelper's constructor
     * parameters.
     */
    @Provides
    fun provideEvsaNixCloudHelper(
        imageLoaderFacadeProvider: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        overquotaHelper: OverquotaHelper,
        themeProvider: ThemeProvider,
        accessGate: AccessGate,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): EvsaNixCloudHelper = EvsaNixCloudHelper(imageLoaderFacadeProvider, preferencesProvider, overquotaHelper, themeProvider, accessGate, remoteParamsProvider)
}
