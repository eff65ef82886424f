/*
 * Holds the unblock screen's state and turns web client state changes and back clicks into
 * UnblockUserResult events. At construction it reads the fail URL from the "PARAMS" saved-state
 * bundle and registers handleState on the web client. Every result goes through emit, which
 * reports the result's class name to analytics before sending it on the events stream. Loading
 * state is delegated to the injected LoadingState.
 */
package ru.pelraro.authorizationsdk.feature.unblockuser.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.loading.LoadingState
import app.callback3.UiCallback
import unblock.UnblockUserWebClient
import unblock.UnblockUserWebClient.State
import unblock.UnblockUserWebClient.StateListener
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Logger

internal class UnblockUserViewModel(
        savedStateHandle: SavedStateHandle,
        private val viewModelDispatcher: CoroutineDispatcher,
        baseInternalLogger: InternalLogger,
        baseLogger: Logger,
        private val loadingDelegate: LoadingState,
        val analytics: UiCallback,
) : ViewModel(), LoadingState by loadingDelegate {

    private val logger = baseLogger.createLogger("UnblockUserViewModel")

    /**
     * Both requireNotNull calls throw IllegalArgumentException during construction if the PARAMS
     * bundle or its FAIL_URL string is missing.
     */
    private val params = requireNotNull(savedStateHandle.get<Bundle>("PARAMS"))
    val failUrl = requireNotNull(params.getString("FAIL_URL"))

    val events = sideEffect<UnblockUserResult>(viewModelScope, viewModelDispatcher, logger)

    private val stateListener = StateListener(::handleState)

    val vkPasswordFlow = UnblockUserWebClient(baseInternalLogger).apply {
        setListener(stateListener)
    }

    /**
     * Returns at once; the analytics call and the send run in a coroutine that is cancelled
     * together with viewModelScope.
     */
    private fun emit(result: UnblockUserResult) = viewModelScope.launch(viewModelDispatcher) {
        analytics.onResult(result::class.java.simpleName)
        events.emit(result)
    }

    /**
     * An error state is only reported through onDismissed and emits no result.
     */
    private fun handleState(state: State) {
        when (state) {
            State.GoToChangePasswordState -> {
                analytics.onClose()
                emit(UnblockUserResult.OpenChangeVkPassword)
            }
            State.ErrorState -> analytics.onDismissed()
        }
    }

    fun onBackClick() {
        emit(UnblockUserResult.BackClick)
    }

    companion object

    fun interface Factory: ViewModelCreator<UnblockUserViewModel>
}
