/*
 * Runs the auth library's password change flow for an activity and turns each outcome into a
 * ChangePasswordResult on events, making an analytics call before each one. startChangePassword
 * hands onSuccess and onFailure to VkClientAuthLib.changePassword, and a null activity skips the
 * library and reports NotAuthorizedError. onFailure feeds onError, which picks the result for each
 * error, and every result passes through emit.
 */
package ru.pelraro.authorizationsdk.feature.changepassword.presentation

import analytics.PasswordInteractor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vk.auth.changepassword.ChangePasswordResult.Failure as ChangePasswordFailure
import com.vk.auth.changepassword.VkChangePasswordResult
import com.vk.auth.main.VkClientAuthLib
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger

class ChangePasswordViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: Logger,
    private val analytics: PasswordInteractor
) : ViewModel() {
    private val logger = baseLogger.createLogger("ChangePasswordViewModel")

    val events: MutableEventFlow<ChangePasswordResult> =
        sideEffect<ChangePasswordResult>(viewModelScope, viewModelDispatcher, logger)

    /** The library's failure as the error [onError] handles: no signed-in account is Error.b_2. */
    private fun onFailure(failure: ChangePasswordFailure) {
        when (failure) {
            ChangePasswordFailure.NotLoggedIn -> onError(VkChangePasswordResult.Error.b_2)
        }
    }

    /**
     * Each error has its own analytics call before its result is sent: a_4 ends as BackClick and
     * b_2 as NotAuthorizedError.
     */
    private fun onError(error: VkChangePasswordResult.Error) {
        when (error) {
            VkChangePasswordResult.Error.a_4 -> {
                analytics.trackBackClick()
                emit(ChangePasswordResult.BackClick)
            }

            VkChangePasswordResult.Error.b_2 -> {
                analytics.trackNotAuthorized()
                emit(ChangePasswordResult.NotAuthorizedError)
            }
        }
    }

    /**
     * Emission is launched in viewModelScope on viewModelDispatcher, so tracking the result's
     * class name and sending the event run in a coroutine rather than in the caller. No caller
     * uses the returned Job.
     */
    private fun emit(result: ChangePasswordResult): Job {
        return viewModelScope.launch(viewModelDispatcher) {
            analytics.trackResult(result.javaClass.simpleName)
            events.emit(result)
        }
    }

    private fun onSuccess() {
        analytics.trackSuccess()
        emit(ChangePasswordResult.Success)
    }

    /**
     * With no activity the library is never called, and the outcome is reported as
     * NotAuthorizedError after trackNoActivity.
     */
    fun startChangePassword(activity: FragmentActivity?) {
        if (activity == null) {
            analytics.trackNoActivity()
            emit(ChangePasswordResult.NotAuthorizedError)
            return
        }
        VkClientAuthLib.changePassword(
            activity,
            ::onSuccess,
            ::onFailure
        )
        analytics.trackStart()
    }

    interface Factory2 : ViewModelCreator<ChangePasswordViewModel>
}
