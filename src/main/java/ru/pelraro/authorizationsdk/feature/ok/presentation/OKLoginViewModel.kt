/*
 * Runs an OK sign-in and republishes its outcome as OKAuthResult on events. signIn asks okZensaBex
 * to start sign-in from an Activity, then collects okZensaBex.events in one long-lived job. A
 * successful result is exchanged for auth tokens through okAuthInteractor. A user cancel, a failed
 * token exchange or an error while collecting all become OKAuthResult.Cancel. All work runs on a
 * private scope on the IO dispatcher, which onCleared cancels.
 */
package ru.pelraro.authorizationsdk.feature.ok.presentation

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.ok.OKAuthResult
import ru.pelraro.authorizationsdk.feature.ok.domain.OKAuthInteractor
import ru.pelraro.authorizationsdk.feature.ok.domain.OKAuthResult2
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger
import util2.simpleClassName

internal class OKLoginViewModel(
    savedStateHandle: SavedStateHandle,
    private val okZensaBex: OKZensaBex,
    private val okAuthInteractor: OKAuthInteractor,
    private val viewModelIODispatcher: CoroutineDispatcher,
    baseLogger: Logger,
) : ViewModel() {

    /**
     * This scope is separate from viewModelScope and is cancelled explicitly when the
     * ViewModel is cleared.
     */
    private val scope = CoroutineScope(viewModelIODispatcher)
    /**
     * Holds the single collector of okZensaBex.events, so repeated signIn calls do not stack extra
     * collectors.
     */
    private var signInJob: Job? = null
    private val logger = baseLogger.createLogger("OKLoginViewModel")
    val events: MutableEventFlow<OKAuthResult> = sideEffect<OKAuthResult>(scope, viewModelIODispatcher, logger)

    interface Factory : ViewModelCreator<OKLoginViewModel>

    override fun onCleared() {
        // Cancelling stops signInJob and any token exchange in progress; because scope is not
        // viewModelScope, nothing else would stop them.
        scope.cancel()
        super.onCleared()
    }

    fun signIn(activity: Activity) {
        logger.d("signIn: start")
        // Sign-in is started on every call, even while a collector is already active, so that
        // existing job receives the new result.
        okZensaBex.signIn(activity)
        if (signInJob?.isActive == true) return
        signInJob = scope.launch {
            runCatching {
                // collectLatest cancels an unfinished token exchange when a newer result arrives,
                // so only the latest result is emitted.
                okZensaBex.events.collectLatest { authData ->
                    when (authData) {
                        is OKAuthResult2.Cancel -> {
                            logger.d("signIn: authData Cancel")
                            events.emit(OKAuthResult.Cancel)
                        }

                        is OKAuthResult2.Success -> {
                            logger.d("signIn: authData Success, exchange tokens")
                            okAuthInteractor.getAuthTokens(authData.okDataForAuth)
                                .onSuccess { authTokens ->
                                    logger.d("signIn: getAuthTokens success")

                                    events.emit(
                                        OKAuthResult.Success(
                                            accessToken = authTokens.accessToken,
                                            refreshToken = authTokens.refreshToken,
                                            expiresIn = authTokens.expiresIn
                                        )
                                    )
                                }
                                .onFailure { exception ->
                                    logger.e("Get auth tokens failed with error: ${exception.simpleClassName()}")
                                    // A token failure is reported the same way as a user cancel.
                                    events.emit(OKAuthResult.Cancel)
                                }
                        }
                    }
                }
            }.getOrElse { exception ->
                logger.e("signIn: collectLatest error: ${exception.simpleClassName()}")
                // After an error the job ends, so the next signIn launches a fresh collector.
                events.emit(OKAuthResult.Cancel)
            }
        }
    }
}
