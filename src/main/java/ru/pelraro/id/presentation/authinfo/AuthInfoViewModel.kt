/*
 * Checks whether an email address can sign in and publishes the outcome as view state. checkEmail
 * first emits a loading state. On the IO dispatcher it then validates the address, accepts
 * corporate domains directly, and otherwise asks the auth-info interactor. The result or the
 * failure is emitted as a success or error state. Every emission goes through setCheckEmailState,
 * which keeps the private checkEmailState copy and the LiveData in step.
 */
package ru.pelraro.id.presentation.authinfo

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import di.ServiceLocator
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.models.authresult.MailIdAuthType
import livedata.StateLiveData
import state.ViewState
import logging.AppLogger

internal class AuthInfoViewModel : ViewModel() {

    private val authInfoInterceptor = ServiceLocator.authInfoInteractor()

    private val _checkEmailLiveData: StateLiveData<ViewState<CheckEmailResult>> =
        StateLiveData(true)
    val checkEmailLiveData: LiveData<ViewState<CheckEmailResult>> = _checkEmailLiveData
    /**
     * Each new state is derived from this one, so it should change only through
     * setCheckEmailState.
     */
    private var checkEmailState: ViewState<CheckEmailResult> = ViewState(false, false, null, null)

    private fun isEmailValid(email: CharSequence) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    private fun setCheckEmailState(viewState: ViewState<CheckEmailResult>) {
        checkEmailState = viewState
        _checkEmailLiveData.value = checkEmailState
    }

    fun checkEmail(email: String) {
        setCheckEmailState(checkEmailState.toLoading())
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    when {
                        !isEmailValid(email) -> CheckEmailResult.INVALID
                        isCorp(email) -> CheckEmailResult.EXISTS
                        authInfoInterceptor.emailExists(email) -> CheckEmailResult.EXISTS
                        else -> CheckEmailResult.NOT_EXISTS
                    }
                }
                setCheckEmailState(checkEmailState.toSuccess(result))
            } catch (e: Exception) {
                // Any exception from validation or the lookup is reported and logged, then turned
                // into an error state.
                AnalyticsTracker.reportError("OAuthEmail", MailIdAuthType.MAIL, e)
                AppLogger.d("[AuthInfo]", "authInfo check email", e)
                setCheckEmailState(checkEmailState.toError(e))
            }
        }
    }

    fun isCorp(email: CharSequence): Boolean {
        return email.endsWith("@corp.pelraro.ru", ignoreCase = true)
                || email.endsWith("@vk.team", ignoreCase = true)
    }
}
