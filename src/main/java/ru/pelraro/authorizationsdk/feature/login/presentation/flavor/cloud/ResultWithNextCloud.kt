/*
 * Base for login results that hold one follow-up Result, which each setNext call replaces.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

sealed class ResultWithNextCloud: CloudLoginResult() {
    private var next: Result? = null

    fun setNext(result: Result) {
        next = result
    }
}
