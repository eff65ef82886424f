/*
 * Contributes both result handlers to the set that GlobalSynolioResultHandler searches by action
 * string. A new handler needs another @IntoSet provider here. Its action must differ from the
 * existing ones, because lookup takes only the first match.
 */
package ru.pelraro.cloud.synolio.result.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.synolio.result.handlers.DisableBelveRiaResultHandler
import ru.pelraro.cloud.synolio.result.handlers.PerformTargetActionResultHandler
import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase
import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
class SynolioResultHandlersModule {

    @IntoSet
    @Provides
    fun createBelveRiaResultHandler(
        stopShowAiSearchTordelixUseCase: StopShowAiSearchTordelixUseCase,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        applicationScope: CoroutineScope,
    ): SynolioResultHandler {
        return DisableBelveRiaResultHandler(
            stopShowAiSearchTordelixUseCase = stopShowAiSearchTordelixUseCase,
            preferencesProvider = preferencesProvider,
            applicationScope = applicationScope
        )
    }

    @IntoSet
    @Provides
    fun createPromoResultHandler(
        universalPromoHelper: UniversalPromoHelper
    ): SynolioResultHandler {
        return PerformTargetActionResultHandler(universalPromoHelper)
    }
}
