/*
 * Login result holding one optional follow-up Result. Consuming it fires the follow-up's
 * analytics, then returns its value, or null if none is set.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.common

internal sealed class ResultWithNext: LoginResult() {

    private var next: Result? = null

    val nextValue: LoginResult? get() = next?.value

    fun consumeNextValue(): LoginResult? {
        invokeAnalytic()
        return nextValue
    }

    fun invokeAnalytic() {
        next?.analytic?.invoke()
    }

    fun setNext(result: Result) {
        next = result
    }
}
