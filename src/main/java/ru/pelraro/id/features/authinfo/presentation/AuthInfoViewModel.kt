/*
 * Checks an email for sign-in and exposes the outcome as observable state. checkEmail rejects
 * malformed or corporate addresses right away. Otherwise it moves state to waiting and queries the
 * interactor on the IO dispatcher inside viewModelScope. Observers therefore see waiting, then
 * success or error.
 */
package ru.pelraro.id.features.authinfo.presentation

import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent as StateLiveData

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.auth4.InteractorFactory
import app.state2.SimpleState
import app.validation3.EmailValidator

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tracking.AuthInfoTracker

import result.CheckEmailResult

import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.models.authresult.MailIdAuthType

import logging.Logger

class AuthInfoViewModel : ViewModel() {

    private val interactor = InteractorFactory.createAuthInfoInteractor()
    private val tracker = AuthInfoTracker()

    // Every state change is also published to stateLiveData
    private var state: SimpleState<CheckEmailResult> = SimpleState(false, false, null, null)
        private set(newState) {
            field = newState
            stateLiveData.value = state
        }

    val stateLiveData = StateLiveData<SimpleState<CheckEmailResult>>(true)

    fun checkEmail(email: String) {
        if (!EmailValidator.isValidEmailFormat(email)) {
            state = state.success(CheckEmailResult.InvalidEmail)
            return
        }

        // Corporate addresses are answered locally, with no interactor call and no waiting state.
        if (EmailValidator.isCorpEmail(email)) {
            state = state.success(CheckEmailResult.CorpEmail)
            return
        }

        state = state.waiting()
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // The tracker receives the interactor's answer plus the config flag, and its
                    // return value becomes the success result.
                    tracker.trackCheckEmail(email, interactor.getAuthInfo(email), MailId.config.emailCheckFlag.invoke())
                }
                state = state.success(result)
            } catch (error: Exception) {
                // Cancellation is rethrown so that cancelling viewModelScope ends the coroutine
                // instead of being reported and shown as an error.
                if (error is CancellationException) throw error
                AnalyticsTracker.reportError("OAuthEmail", MailIdAuthType.MAIL, error)
                Logger.d("[AuthInfo]", "authInfo check email", error)
                state = state.error(error)
            }
        }
    }
}
