/*
 * Failure kinds: unspecified, or one wrapping the thrown cause.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

sealed class LostFilesFailure {
    object UnknownFailure: LostFilesFailure()
    data class Error(private val throwable: Throwable): LostFilesFailure()
}
