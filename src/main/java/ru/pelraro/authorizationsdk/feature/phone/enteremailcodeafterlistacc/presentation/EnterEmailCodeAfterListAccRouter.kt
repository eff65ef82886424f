/*
 * Navigation contract for the email-code step, where each method is one exit the host must handle.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation

internal interface EnterEmailCodeAfterListAccRouter {
    fun onBack()

    fun onRetry()

    fun onResend()

    fun onResult(result: String)

    fun onHelp()

    fun onSkip()

    fun onClose()
}
