/*
 * Declares a callback interface for authorization activity events, where every method receives its
 * data as plain strings.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

interface AuthActivityCallback {
    fun onError(error: String)
    fun onErrorForMode(error: String, mode: String)
    fun onLaunchType(type: String)
    fun onModeSelected(authMode: String)
    fun onResult(result: String)
    fun onUserFlowStarted(userFlow: String)
    fun onNonSuccessResult(nonSuccessResult: String)
}
