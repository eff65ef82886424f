/*
 * Sealed login results that can carry a follow-up Result stored by setNext.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

sealed class CloudResultWithNextVk : CloudLoginVkResult() {
    private lateinit var next: Result
    fun setNext(result: Result) {
        next = result
    }
}
