/*
 * Holds the parent-selection screen's list state and its one-shot results. The state is built
 * once, at construction, from the signup session's accounts. Results leave through eventFlow,
 * which the route collects and turns into a Bundle.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.registration.data.SignupSession
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger

class ParentSelectionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val isTest: Boolean,
    private val childRegHelper: SignupSession,
    baseLogger: InternalLogger
) : ViewModel() {
    interface ParentSelectionArgs : ViewModelCreator<ParentSelectionViewModel>

    private val logger = baseLogger.createLogger("ParentSelectionViewModel")

    internal companion object {
        const val PARAMS = "PARAMS"
    }

    val eventFlow = sideEffect<ParentSelectionResult>(viewModelScope, viewModelDispatcher, logger.logger)

    /**
     * Null when no Bundle is stored under PARAMS.
     */
    private val params = savedStateHandle.get<Bundle>(
        PARAMS
    )

    /**
     * Launches on viewModelDispatcher inside viewModelScope, so the emission runs asynchronously
     * and is cancelled if the view model is cleared. The returned Job is ignored by emitBackClick.
     */
    private fun emit(result: ParentSelectionResult) = viewModelScope.launch(viewModelDispatcher) {
        eventFlow.emit(result)
    }
    fun emitBackClick() {
        emit(ParentSelectionResult.BackClick)
    }

    /**
     * The accounts list is mapped only once, here, so any later change in the session does not
     * reach this flow unless it is assigned again. Each account string becomes a ParentModel's
     * email.
     */
    val state = MutableStateFlow(
        ParentList(
            childRegHelper.accounts.map {
                ParentModel(
                    email = it,
                    name = "example@pelraro.ru"
                )
            }
        )
    )

    fun onParentSelected(parent: String) {

    }

    fun onContinue() {

    }
}
