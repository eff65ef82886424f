/*
 * Backs the before-recovery screen. On creation it reads a PARAMS bundle from saved state and
 * takes the fail URL and blocked email from it, failing if any of the three is absent. Each click
 * handler first records a click-specific analytics event. It then calls emit, which logs the
 * result's class name and sends the result into a side-effect flow that the route collects.
 */
package ru.pelraro.authorizationsdk.feature.beforerecovery.presentation

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import analytics.BeforeRecoveryAnalytics
import ui.systembars.SystemBarsHelper

import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger

class BeforeRecoveryVKIDViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: Logger,
    val isTest: Boolean,
    private val analytics: BeforeRecoveryAnalytics,
    private val statusNavBarHelper: SystemBarsHelper
) : ViewModel() {

    private val logger = baseLogger.createLogger("BeforeRecoveryVKIDViewModel")

    /**
     * requireNotNull throws IllegalArgumentException during construction if PARAMS is missing, so
     * no instance exists without its arguments.
     */
    private val params = requireNotNull(savedStateHandle.get<Bundle>("PARAMS"))
    private val failUrl = requireNotNull(params.getString(ARG_FAIL_URL))
    val blockedEmail = requireNotNull(params.getString(ARG_BLOCKED_EMAIL))

    val resultFlow: MutableEventFlow<BeforeRecoveryVKIDResult> =
        sideEffect<BeforeRecoveryVKIDResult>(viewModelScope, viewModelDispatcher, logger)

    /**
     * Starts a coroutine on the injected dispatcher for each call and returns its Job. The logged
     * name is the simple class name, for example "BackClick" or "GoToRestore".
     */
    fun emit(result: BeforeRecoveryVKIDResult) = viewModelScope.launch(viewModelDispatcher) {
        analytics.onEvent(result.javaClass.simpleName)
        resultFlow.emit(result)
    }

    fun onBackClick() {
        analytics.onBackTrigger()
        emit(BeforeRecoveryVKIDResult.BackClick)
    }

    fun onRestoreClick() {
        analytics.onRestoreClick()
        // Passes along the same email and fail URL that were read from PARAMS at construction.
        emit(BeforeRecoveryVKIDResult.GoToRestore(blockedEmail, failUrl))
    }

    interface Factory : ViewModelCreator<BeforeRecoveryVKIDViewModel>

    companion object {
        /**
         * These keys are looked up inside the PARAMS bundle, not in the SavedStateHandle itself.
         */
        private const val ARG_FAIL_URL = "FAIL_URL"
        private const val ARG_BLOCKED_EMAIL = "BLOCKED_EMAIL"
    }
}
