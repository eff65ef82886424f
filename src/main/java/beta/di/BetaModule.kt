/*
 * Hilt module in the singleton component that builds the beta helper objects from injected
 * dependencies. Neither method is scoped, so Dagger calls it again for each injection point.
 */
package beta.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.accounts.AccountManager
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.beta.BetaDataService
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.beta.WebBetaProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * A factory class that creates instances of beta-related components.
 */
@Module
@InstallIn(SingletonComponent::class)
class BetaModule {
    @Provides
    fun createBetaInfoHelper(
        api: BetaDataService,
        appCoroutineScope: CoroutineScope,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): BetaInfoHelper =
        BetaInfoHelper(
            api,
            10083950,
            appCoroutineScope,
            remoteParamsProvider,
        )

    @Provides
    fun createWebBetaProvider(
        accountManager: AccountManager
    ): WebBetaProvider = WebBetaProvider(accountManager)
}
