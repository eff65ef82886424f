/*
 * Backs the wrong-account screen. It reads the user email from the saved-state bundle and reports
 * the screen opening to analytics when each instance is created. It turns dismiss calls into a
 * Dismiss result emitted on the event flow that the route collects.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount

import analytics.WrongVkidAccountInteractor
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger

class WrongVkidAccountViewModel(
    savedStateHandle: SavedStateHandle,
    analytics: WrongVkidAccountInteractor,
    baseLogger: InternalLogger,
    val isTest: Boolean,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Null when no PARAMS bundle was saved. userEmail then falls back to an empty string, as it
     * does when the key is missing.
     */
    private val params = savedStateHandle.get<Bundle?>("PARAMS")

    val userEmail: String = params?.getString("WRONG_VK_ID_USER_EMAIL").orEmpty()

    private val logger = baseLogger.createLogger("WrongVkidAccountViewModel")

    /**
     * Built from the view model scope, the injected dispatcher and this class's logger.
     */
    val events: MutableEventFlow<WrongVkidAccountResult> =
        sideEffect<WrongVkidAccountResult>(viewModelScope, dispatcher, logger.logger)

    init {
        analytics.onWrongVkidAccountOpened()
    }

    /**
     * The emission runs in a coroutine launched on the dispatcher, so callers return at once.
     * dismiss ignores the returned Job.
     */
    private fun emit(v: WrongVkidAccountResult): Job = launchInViewModelScope(dispatcher) {
        events.emit(v)
    }

    fun dismiss() {
        emit(WrongVkidAccountResult.Dismiss)
    }

    companion object

    interface Factory : ViewModelCreator<WrongVkidAccountViewModel>
}
