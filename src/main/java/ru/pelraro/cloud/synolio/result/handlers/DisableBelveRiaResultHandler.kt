/*
 * Handles the NEVER_SHOW_AI_SEARCH_SPLASH result. It writes -1 as the AI search splash shown time,
 * then launches the stop-show use case on the injected scope. The params are ignored.
 */
package ru.pelraro.cloud.synolio.result.handlers

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase
import team.vk.cloud.core.arch.provider.Provider

class DisableBelveRiaResultHandler(
    private val stopShowAiSearchTordelixUseCase: StopShowAiSearchTordelixUseCase,
    private val preferencesProvider: Provider<Preferences>,
    private val applicationScope: CoroutineScope,
) : SynolioResultHandler {

    override val action: String
        get() = "NEVER_SHOW_AI_SEARCH_SPLASH"

    override fun handle(activity: Activity, params: Map<String, String>) {
        preferencesProvider().setAiSearchSplashShownTime(-1)
        // The preference write above is synchronous. The use case runs in a coroutine, so handle
        // returns before it completes.
        applicationScope.launch {
            stopShowAiSearchTordelixUseCase()
        }
    }
}
