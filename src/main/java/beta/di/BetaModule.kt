package beta.di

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
class BetaModule {
    /**
     * Builds the helper with a fixed numeric argument next to the injected service, scope and
     * remote-params provider, so callers cannot choose that value.
     */
    fun createBetaInfoHelper(
        api: BetaDataService,
        appCoroutineScope: CoroutineScope,
        remoteParamsProvider: Provider<RemoteParams>,
    ): BetaInfoHelper =
        BetaInfoHelper(
            api,
            10083950,
            appCoroutineScope,
            remoteParamsProvider,
        )

    fun createWebBetaProvider(
        accountManager: AccountManager
    ): WebBetaProvider = WebBetaProvider(accountManager)
}
