/*
 * Pairs a login result with an optional analytics callback. setNextIfNecessary runs the action
 * only for ResultWithNext values and ignores a null reply.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.common

data class Result(
    val analytic: (() -> Unit)?,
    val value: LoginResult?
) {
    suspend fun setNextIfNecessary(action: (suspend () -> Result?)) {
        if (value is ResultWithNext) {
            val nextValue = action()
            if (nextValue != null) {
                value.setNext(nextValue)
            }
        }
    }
}
