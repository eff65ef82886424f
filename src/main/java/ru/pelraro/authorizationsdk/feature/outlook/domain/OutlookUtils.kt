package ru.pelraro.authorizationsdk.feature.outlook.domain

import auth.result.AuthResult2
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Maps any thrown Exception other than cancellation to a failure result: IOException becomes
 * NetworkException2, everything else UnknownError.
 */
internal suspend fun safeExecute(block: suspend () -> AuthResult2): AuthResult2 {
    return try {
        block()
    } catch (exc: CancellationException) {
        throw exc
    } catch (exc: Exception) {
        if (exc is IOException) {
            AuthResult2.Failure.NetworkException
        } else {
            AuthResult2.Failure.UnknownError
        }
    }
}
