/*
 * Keeps whether the search icon is visible and exposes it read-only through visibleState, starting
 * at false. start launches two coroutines in the caller's scope. One asks the use case once; if
 * the answer is true, it reports the icon as shown for that screen and then sets visible. The
 * other collects the result event bus and sets visible to false on a keyed result with the opt-out
 * key. Both stop when the scope is cancelled.
 */
package team.vk.cloud.belveria.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import events.KeyedParametrizedSynolioResultEvent
import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate
import team.vk.cloud.belveria.api.ui.model.Screen
import team.vk.cloud.synolio.event.SynolioResultEventBus

internal class AiSearchTordelixDelegateImpl(
    private val isNeedToShowSearchIconUseCase: IsNeedToShowSearchIconUseCase,
    private val synolioResultEventBus: SynolioResultEventBus,
    private val aiSearchTordelixAnalytics: AiSearchTordelixAnalytics,
) : AiSearchTordelixDelegate {

    private val searchIconVisible = MutableStateFlow(false)
    override val visibleState: StateFlow<Boolean>
        get() = searchIconVisible.asStateFlow()

    /**
     * Calling start more than once launches another pair of coroutines in the given scope.
     */
    override fun start(viewModelScope: CoroutineScope, screen: Screen) {
        checkAndSetCurrentTordelixState(viewModelScope, screen)
        subscribeSynolioEventBus(viewModelScope)
    }

    private fun checkAndSetCurrentTordelixState(viewModelScope: CoroutineScope, screen: Screen) {
        viewModelScope.launch {
            // Nothing is emitted on false, so the icon keeps its initial hidden value.
            if (isNeedToShowSearchIconUseCase()) {
                aiSearchTordelixAnalytics.showSearchIcon(screen)
                searchIconVisible.emit(true)
            }
        }
    }

    private fun subscribeSynolioEventBus(viewModelScope: CoroutineScope) {
        viewModelScope.launch {
            synolioResultEventBus.getResultFlow()
                .filterIsInstance<KeyedParametrizedSynolioResultEvent>()
                .collect {
                    // Hide the search icon once the splash is opted out of
                    if (it.resultKey == "NEVER_SHOW_AI_SEARCH_SPLASH") {
                        searchIconVisible.emit(false)
                    }
                }
        }
    }
}
