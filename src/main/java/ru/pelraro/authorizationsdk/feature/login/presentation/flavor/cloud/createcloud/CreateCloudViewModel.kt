/*
 * Drives the create-cloud step of the login flow. It reads the current step from the shared step
 * holder and builds a phone-check use case only when that step is a create-cloud step. It exposes
 * a wait/error/step state and a one-off result event flow. The init block sends a back result when
 * there is no such step, and onCreateCloud runs the use case on the IO dispatcher, then sends a
 * finish-auth result carrying the returned phone and tokens. Each result sent is also reported to
 * analytics under its class name.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics3.AuthAnalytics
import app.auth.check.AuthState2.Step.CreateCloud
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.CloudLoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger

internal class CreateCloudViewModel(
    savedStateHandle: SavedStateHandle,
    private val authPhoneFlowDataHolder: StepHolder,
    private val checkPhoneUseCaseFactory: CheckPhoneUseCaseFactory,
    private val loginAnalytics: AuthAnalytics,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val baseLogger: InternalLogger
) : ViewModel() {

    private val logger = baseLogger.createLogger("CreateCloudViewModel")
    data class State(
        val wait: Boolean = false,
        val error: Throwable? = null,
        val step: CreateCloud?
    )

    /**
     * Any other step type gives null here, which also leaves checkPhoneUseCase null and turns
     * onCreateCloud into a no-op.
     */
    private val phoneStep: CreateCloud? = authPhoneFlowDataHolder.currentStep as? CreateCloud

    private val checkPhoneUseCase: CheckPhoneUseCase? = phoneStep?.let {
        // The scope joins viewModelScope with ioDispatcher, so the use case's work runs on IO and
        // is cancelled with this view model.
        checkPhoneUseCaseFactory.createCheckPhoneUseCase(viewModelScope + ioDispatcher, it)
    }

    private val mutableState: MutableStateFlow<CreateCloudViewModel.State> = MutableStateFlow(
        State(step = phoneStep)
    )

    val state: StateFlow<State> = mutableState.asStateFlow()

    val eventFlow: MutableEventFlow<CloudLoginResult> = sideEffect(viewModelScope, viewModelDispatcher, logger.logger)

    init {
        // Without a create-cloud step the screen cannot proceed, so it navigates back
        if(phoneStep == null) {
            loginAnalytics.trackSkipClicked()
            emit(CloudLoginResult.BackClick("createCloud_wrong_state"))
        } else {
            loginAnalytics.trackHelpOpened()
        }
    }
    /**
     * Runs on viewModelDispatcher rather than the caller's coroutine; the tracked label is the
     * result's simple class name, for example FinishAuth or BackClick.
     */
    private fun emit(result: CloudLoginResult) = viewModelScope.launch(viewModelDispatcher) {
        loginAnalytics.trackResultReceived(result::class.java.simpleName.toString())
        eventFlow.emit(result)
    }

    fun startVkAuth() {
        emit(CloudLoginResult.StartVkAuthCloud)
    }

    fun onCreateCloud() {
        val step = phoneStep
        val useCase = checkPhoneUseCase
        // The wait flag stops a second tap from starting another createCloud call while one is
        // still running.
        if(step == null || useCase == null || state.value.wait) {
            return
        }
        loginAnalytics.trackRetryClicked()
        // The previous error is cleared so the state shows only the outcome of this attempt.
        mutableState.value = state.value.copy(wait = true, error = null)
        launchInViewModelScope(ioDispatcher) {
            try {
                val number = useCase.createCloud(step)
                emit(
                    CloudLoginResult.FinishAuth(
                        number.phone,
                        number.authResp.accessToken,
                        number.authResp.refreshToken,
                        number.authResp.expires
                    )
                )
                // Wait is reset only after the finish result has been handed to emit.
                mutableState.emit(state.value.copy(wait = false))
            } catch (e: Throwable) {
                mutableState.emit(state.value.copy(wait = false, error = e))
                // The error report carries the same step-derived parameters that
                // getAnalyticsParams builds.
                loginAnalytics.trackErrorReported("createCl", e, getAnalyticsParams())
            }
        }
    }

    /**
     * Gives an empty map when there is no create-cloud step; otherwise three string entries such
     * as hasPhone "true", the case enum name and has2fa "false".
     */
    fun getAnalyticsParams(): Map<String, String> {
        val step = phoneStep ?: return emptyMap()
        return buildMap {
            put("hasPhone", step.userInfo.hasPhone.toString())
            put("case", step.userInfo.case.name)
            put("has2fa", step.userInfo.has2fa.toString())
        }
    }

    interface Factory : ViewModelCreator<CreateCloudViewModel>
}
