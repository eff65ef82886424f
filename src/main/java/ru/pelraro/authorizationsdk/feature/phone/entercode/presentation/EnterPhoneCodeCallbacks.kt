/*
 * Declares three callbacks: a close request, a String code result and a retry.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation

interface EnterPhoneCodeCallbacks {
    fun onCloseRequested()
    fun onCodeResult(result: String)
    fun onRetry()
}
