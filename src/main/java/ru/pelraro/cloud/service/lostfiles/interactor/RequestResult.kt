/*
 * Wraps either a successful result of type T or a LostFilesFailure.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

sealed class RequestResult<T>() {
    data class RequestSuccessfulResult<T>(val result: T): RequestResult<T>()
    data class RequestFailureResult<T>(private val failure: LostFilesFailure): RequestResult<T>()
}
