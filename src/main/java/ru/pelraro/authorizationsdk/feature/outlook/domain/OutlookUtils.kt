package ru.pelraro.authorizationsdk.feature.outlook.domain

import auth.result.AuthResult2
import java.io.IOException

/**
 * Maps any thrown Exception to a failure result: IOException becomes NetworkException2, everything
 * else UnknownError.
 */
internal suspend fun safeExecute(block: suspend () -> AuthResult2): AuthResult2 {
    return try {
        block()
    } catch (exc: Exception) {
        if (exc is IOException) {
            AuthResult2.Failure.NetworkException
        } else {
            AuthResult2.Failure.UnknownError
        }
    }
}
