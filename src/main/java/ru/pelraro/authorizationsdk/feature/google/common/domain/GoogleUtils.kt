package ru.pelraro.authorizationsdk.feature.google.common.domain

import authresult.AuthResult2
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs the block and maps any thrown Exception other than cancellation to a failure result: IOException becomes
 * NetworkFailure, anything else UnknownFailure.
 */
internal suspend fun safeExecute(block: suspend () -> AuthResult2): AuthResult2 {
    return try {
        block.invoke()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (e is IOException) {
            // todo probably need't NetworkFailure
            AuthResult2.Failure.NetworkFailure
        } else {
            AuthResult2.Failure.UnknownFailure
        }
    }
}
