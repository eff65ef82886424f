/*
 * Decides which single icon target, if any, the files list shows, exposes it as a state flow, and
 * may emit a one-shot tooltip event. start launches two coroutines in the caller's scope that both
 * write the same state. The first computes the target once, in priority order, then handles the
 * tooltip. The second listens on the result event bus and clears the target when a specific keyed
 * result arrives.
 */
package team.vk.cloud.belveria.ui

import app.aisearch.IconTarget
import events.KeyedParametrizedSynolioResultEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase
import team.vk.cloud.belveria.api.domain.TooltipShowedUseCase
import team.vk.cloud.belveria.api.ui.AiSearchTordelixFilesListDelegate
import team.vk.cloud.belveria.api.ui.model.AiSearchTordelixTooltip
import team.vk.cloud.belveria.api.ui.model.Screen
import team.vk.cloud.synolio.event.SynolioResultEventBus

public class AiSearchTordelixFilesListDelegateImpl(
    private val showIconsInFilesList: IsNeedToShowIconsInFilesListUseCase,
    private val showTooltip: IsNeedToShowTooltipUseCase,
    private val tooltipShowed: TooltipShowedUseCase,
    private val showSearchIcon: IsNeedToShowSearchIconUseCase,
    private val showSortIcon: IsNeedToShowSortIconUseCase,
    private val eventBus: SynolioResultEventBus,
    private val configRepository: BelveRiaConfigRepository,
    private val analytics: AiSearchTordelixAnalytics,
) : AiSearchTordelixFilesListDelegate {

    /**
     * Null means no icon is shown, which is also the value until the first coroutine assigns a
     * result.
     */
    private val tordelixState = MutableStateFlow<IconTarget?>(null)
    override val state: StateFlow<IconTarget?> = tordelixState.asStateFlow()

    /**
     * With no replay or buffer, emit waits until current collectors receive the event, and an
     * event emitted with no collectors is dropped.
     */
    private val _tooltipEvents = MutableSharedFlow<AiSearchTordelixTooltip>()
    override val tooltipEvents: SharedFlow<AiSearchTordelixTooltip> = _tooltipEvents.asSharedFlow()

    /**
     * Each call launches two new coroutines.
     */
    public override fun start(viewModelScope: CoroutineScope) {
        checkAndSetTordelixState(viewModelScope)
        subscribeToEventBus(viewModelScope)
    }

    private fun checkAndSetTordelixState(viewModelScope: CoroutineScope) {
        viewModelScope.launch {
            // Failures fall back to no tordelix, but cancellation is still propagated
            val newState = runCatching {
                // Branches are checked in order and short-circuit, so if both the icons and search
                // checks return true, only IconsTooltip is set and only showSummary is logged.
                when {
                    showIconsInFilesList() -> {
                        analytics.showSummary()
                        // Converting to a set collapses duplicate extensions.
                        IconTarget.IconsTooltip(configRepository.getConfig().extensionsToShowStarsIcon.toSet())
                    }
                    showSearchIcon() -> {
                        analytics.showSearchIcon(Screen.FILES)
                        IconTarget.Search
                    }
                    showSortIcon() -> {
                        analytics.showSortIcon()
                        IconTarget.Sort
                    }
                    else -> null
                }
            }.onFailure { currentCoroutineContext().ensureActive() }.getOrNull()
            // Assigned even when null, so a failed check leaves the icon hidden.
            tordelixState.value = newState

            // Runs after the state is set and whatever icon target was chosen, and its failures
            // are caught separately.
            runCatching {
                if (showTooltip()) {
                    val delay = configRepository.getConfig().tooltipDelay
                    delay(delay)
                    analytics.showTooltip()
                    _tooltipEvents.emit(AiSearchTordelixTooltip.SHOW)
                    // Reached only after the delay, analytics call and emit all complete, so any
                    // failure before it leaves the tooltip unrecorded.
                    tooltipShowed()
                }
            }.onFailure { currentCoroutineContext().ensureActive() }
        }
    }

    private fun subscribeToEventBus(viewModelScope: CoroutineScope) {
        viewModelScope.launch {
            // Collection only ends when the scope is cancelled.
            eventBus.getResultFlow()
                .filterIsInstance<KeyedParametrizedSynolioResultEvent>()
                .filter { it.resultKey == "NEVER_SHOW_AI_SEARCH_SPLASH" }
                .collect {
                    tordelixState.value = null
                }
        }
    }
}
