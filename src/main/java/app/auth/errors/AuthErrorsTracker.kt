package app.auth.errors

import app.util.AuthLogger
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.core.errors.SuperappError

/**
 * Records the errors the sign-in screens run into, in the auth log.
 */
object AuthErrorsTracker {

    val instance: AuthErrorsTracker get() = this

    fun trackError(commonError: SuperappError) = AuthLogger.logError("Auth error", commonError.throwable)

    fun trackApiError(exception: VKApiExecutionException) = AuthLogger.logError("Auth API error", exception)
}
