/*
 * Drives the re-login bottom sheet: UI events pass through eventHandler to a handler that logs an
 * analytics event tagged with the launch source, then emits the matching effect on effects for the
 * screen to collect. A show event is logged once, at construction.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect

class ReLoginOpenFromMailAppBottomSheetDialogViewModel(
    private val analytics: EmailModalAnalytics,
    ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val eventHandler: (ReLoginEvent) -> Unit = eventHandler<ReLoginEvent>(ioDispatcher) { event ->
        when (event) {
            is ReLoginEvent.CloseEvent -> onCloseEvent()
            is ReLoginEvent.ContinueClickedEvent -> onContinueClicked()
            is ReLoginEvent.ChangeAccountClickedEvent -> onChangeAccountClicked()
        }
    }

    val effects: MutableSharedFlow<ReLoginEffect> = sideEffect<ReLoginEffect>(viewModelScope, ioDispatcher, emptyFlow())
    /**
     * Falls back to an empty string when the saved state has no PARAM_SOURCE.
     */
    private val source: String = savedStateHandle.get<String>("PARAM_SOURCE") ?: ""

    /**
     * Kotlin runs initializers and init blocks in declaration order, so source is already set when
     * the show event is logged here.
     */
    init {
        analytics.trackEvent("show", source)
    }

    fun onCloseEvent() {
        analytics.trackEvent("close", source)
        // emit suspends, so it runs in a coroutine; the analytics call above completes first.
        viewModelScope.launch {
            effects.emit(ReLoginEffect.CloseEffect)
        }
    }

    fun onContinueClicked() {
        analytics.trackEvent("continue", source)
        viewModelScope.launch {
            effects.emit(ReLoginEffect.ContinueClickedEffect)
        }
    }

    fun onChangeAccountClicked() {
        analytics.trackEvent("change_email", source)
        viewModelScope.launch {
            effects.emit(ReLoginEffect.ChangeAccountClickedEffect)
        }
    }
}
