/*
 * Classifies a SuperappError from account validation and passes its throwable to one of five
 * callbacks. Each error is first reported to AuthErrorsTracker, and then, inside the block given
 * to commonError.handle, it is matched in order: code 104, no available validation ways, passkey
 * not available, any other VK API error, and anything else. The first match wins, so the specific
 * checks must stay ahead of the general VK API branch. Every callback defaults to a no-op, so
 * callers set only the ones they need.
 */
package app.auth.smartflow

import app.auth.errors.AuthErrorsTracker
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.utils.VkErrorChecks
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.errors.SuperappError

internal class ValidateAccountErrorHandler(private val callbacks: ErrorCallbacks) {

    fun handleCommonError(commonError: SuperappError) {
        val error = commonError.throwable
        AuthErrorsTracker.trackError(commonError)
        commonError.handle {
            when {
                // 104: the user was not found
                error is VKApiExecutionException && error.code == 104 -> {
                    RegistrationFunnel.instance.trackUserNotFound()
                    callbacks.onUserNotFoundError(error)
                }
                // Like the code 104 branch, this one records a registration funnel event before
                // calling back; the passkey branch does not.
                error is VKApiExecutionException && VkErrorChecks.isNoAvailableValidateWaysError(error) -> {
                    RegistrationFunnel.instance.trackNoAvailableFactorsAlert()
                    callbacks.onNoAvailableValidateWays(error)
                }
                error is VKApiExecutionException && VkErrorChecks.isPasskeyNotAvailableError(error) -> {
                    callbacks.onPasskeyNotAvailableError(error)
                }
                error is VKApiExecutionException -> {
                    callbacks.onGeneralVkApiExecutionException(error)
                }
                else -> {
                    callbacks.onGeneralError(error)
                }
            }
        }
    }

    class ErrorCallbacks(
        val onUserNotFoundError: (error: VKApiExecutionException) -> Unit = {},
        val onNoAvailableValidateWays: (error: VKApiExecutionException) -> Unit = {},
        val onPasskeyNotAvailableError: (error: VKApiExecutionException) -> Unit = {},
        val onGeneralVkApiExecutionException: (error: VKApiExecutionException) -> Unit = {},
        val onGeneralError: (error: Throwable) -> Unit = {}
    )

}
