/*
 * Pairs an optional analytics callback with an optional login result.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

data class Result(
    val analytic: (() -> Unit)?,
    val value: CloudLoginResult?,
) {
    /**
     * The action runs only when value is a ResultWithNextCloud, and a null from it leaves the next
     * result unchanged.
     */
    suspend fun setNextIfNecessary(
        action: suspend () -> Result?,
    ) {
        if (value !is ResultWithNextCloud) return
        val nextResult = action()
        if (nextResult == null) return
        value.setNext(nextResult)
    }
}
