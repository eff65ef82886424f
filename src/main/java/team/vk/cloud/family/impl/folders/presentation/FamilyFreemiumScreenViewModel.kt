/*
 * Drives a family freemium or trial dialog: UI events go through onEvent, which updates a private
 * FreemiumState flow and emits one-off effects on events for the screen to act on. The state holds
 * the shown screen, the screen to return to from details, the freemium type from the config
 * provider and whether billing was opened. Init should come first, since it sets the screens that
 * CloseDetails and BackPressed go back to. Resume relies on billingOpened, set by
 * OnActivateTrialClick, to re-check the trial. Most handlers log analytics with a tag built from
 * the state at that moment, so the order of updates and tracking decides which screen is reported.
 */
package team.vk.cloud.family.impl.folders.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider.FamilyFreemiumConfig
import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import javax.inject.Inject

internal class FamilyFreemiumScreenViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val familyFreemiumConfigProvider: FamilyFreemiumConfigProvider,
    private val familyFreemiumInteractor: FamilyFreemiumInteractor,
    private val analytics: FamilySectionAnalytics,
) : ViewModel() {

    /**
     * Seeded with the freemium type read once from the config provider at construction; the other
     * fields keep FreemiumState's defaults until Init.
     */
    private val state = MutableStateFlow(
        FreemiumState(
            type = familyFreemiumConfigProvider.get().type,
        ),
    )

    /**
     * Built on first access through the sideEffect helper on the injected dispatcher.
     */
    val events: MutableSharedFlow<FoldersEffect> by lazy {
        sideEffect(dispatcher, emptyFlow<FoldersEffect>())
    }

    val onEvent: (FoldersEvent) -> Unit by lazy {
        eventHandler(dispatcher) { event: FoldersEvent ->
            when (event) {
                is FoldersEvent.Init -> {
                    // Starting on START keeps START shown but records AUTOUPLOAD as the return
                    // target, so leaving DETAILS lands on AUTOUPLOAD; any other start screen
                    // returns to itself.
                    val autoUploadScreen = if (event.startScreen == FamilyFreemiumScreen.START) {
                        FamilyFreemiumScreen.AUTOUPLOAD
                    } else {
                        event.startScreen
                    }
                    state.update {
                        it.copy(
                            screen = event.startScreen,
                            autoUploadScreen = autoUploadScreen,
                        )
                    }
                }

                FoldersEvent.OnDismissDialog -> {
                    viewModelScope.launch {
                        events.emit(FoldersEffect.DismissDialog)
                        // The tag is built after the dismiss effect is emitted, from whatever
                        // screen the state still holds.
                        analytics.trackSplashscreenAlertClose(buildScreenTag())
                    }
                }

                is FoldersEvent.OnActivateTrialClick -> {
                    viewModelScope.launch {
                        // Status is refreshed before billing opens, and billingOpened is set so
                        // the next Resume checks whether the trial became active.
                        familyFreemiumInteractor.refreshStatus()
                        events.emit(FoldersEffect.OpenBillingWebView)
                        state.update { current ->
                            current.copy(
                                billingOpened = true,
                            )
                        }
                        analytics.trackSplashscreenAlertClick(buildScreenTag())
                    }
                }

                FoldersEvent.RequestFreemium -> {
                    viewModelScope.launch {
                        familyFreemiumInteractor.refreshStatus()
                        // The click is tracked before the purchase, so its tag names the screen
                        // shown before a success switches it.
                        analytics.trackSplashscreenAlertClick(buildScreenTag())
                        val freemiumId = familyFreemiumConfigProvider.get().freemiumProductId
                        val result = familyFreemiumInteractor.purchase(freemiumId)
                        result.onSuccess {
                            state.update {
                                it.copy(screen = FamilyFreemiumScreen.AUTOUPLOAD)
                            }
                            // Tracked after the update, so the tag is the success_family_unlimited
                            // form.
                            analytics.trackSplashscreenAlertShow(buildScreenTag())
                        }
                        result.onFailure {
                            // A failed purchase only emits ShowError; the screen stays as it was.
                            events.emit(FoldersEffect.ShowError)
                        }
                    }
                }

                FoldersEvent.Resume -> {
                    viewModelScope.launch {
                        // Without billing having been opened, Resume only logs a show for the
                        // current screen.
                        if (!state.value.billingOpened) {
                            analytics.trackSplashscreenAlertShow(buildScreenTag())
                            return@launch
                        }
                        // An active trial moves to AUTOUPLOAD, otherwise the screen stays;
                        // billingOpened is not cleared here, so every later Resume checks again.
                        val isActive = familyFreemiumInteractor.isTrialActive()
                        if (isActive) {
                            state.update {
                                it.copy(screen = FamilyFreemiumScreen.AUTOUPLOAD)
                            }
                        }
                        analytics.trackSplashscreenAlertShow(buildScreenTag())
                    }
                }

                FoldersEvent.CloseDetails -> {
                    // Tracked before the update, so the close is reported with the DETAILS tag,
                    // such as family_unlimited_info_trial.
                    analytics.trackSplashscreenAlertClose(buildScreenTag())
                    state.update {
                        it.copy(screen = state.value.autoUploadScreen)
                    }
                }
                FoldersEvent.OpenDetails -> {
                    state.update {
                        it.copy(screen = FamilyFreemiumScreen.DETAILS)
                    }
                    // Tracked after the update, so the show is reported with the DETAILS tag.
                    analytics.trackSplashscreenAlertShow(buildScreenTag())
                }

                is FoldersEvent.RequestAutouploadPermissions -> {
                    viewModelScope.launch {
                        // The permission request is emitted before the dismiss, so collectors
                        // receive them in that order.
                        events.emit(FoldersEffect.OpenPermissionRequest)
                        events.emit(FoldersEffect.DismissDialog)
                        analytics.trackSplashscreenAlertClick(buildScreenTag())
                    }
                }

                FoldersEvent.BackPressed -> {
                    viewModelScope.launch {
                        // On DETAILS, back behaves like CloseDetails; on any other screen it
                        // dismisses the dialog.
                        if (state.value.screen == FamilyFreemiumScreen.DETAILS) {
                            analytics.trackSplashscreenAlertClose(buildScreenTag())
                            state.update {
                                it.copy(
                                    screen = state.value.autoUploadScreen,
                                )
                            }
                        } else {
                            events.emit(FoldersEffect.DismissDialog)
                            analytics.trackSplashscreenAlertClose(buildScreenTag())
                        }
                    }
                }
            }
        }
    }

    // Analytics tag for the current screen and freemium type
    private fun buildScreenTag(): String {
        val style = state.value

        // Any type other than FREEMIUM maps to trial. Example: FREEMIUM on START yields
        // mnz_family_unlimited_hard_freemium.
        val subject = if (style.type == FamilyFreemiumConfig.FreemiumType.FREEMIUM) {
            "hard_freemium"
        } else {
            "trial"
        }

        // Both autoupload variants share one success tag; DETAILS gets the info tag.
        return when (style.screen) {
            FamilyFreemiumScreen.START -> "mnz_family_unlimited_$subject"
            FamilyFreemiumScreen.AUTOUPLOAD,
            FamilyFreemiumScreen.AUTOUPLOAD_OVERSIZE,
            -> "success_family_unlimited_$subject"
            FamilyFreemiumScreen.DETAILS -> "family_unlimited_info_$subject"
        }
    }

    /**
     * Exposes the private state through the stateFlow helper on the injected dispatcher, with a
     * fresh initial state carrying the config type.
     */
    val uiState: StateFlow<FreemiumState> by lazy {
        stateFlow(
            dispatcher = dispatcher,
            initialState = FreemiumState(
                type = familyFreemiumConfigProvider.get().type,
            ),
            flow = state,
        )
    }
}
