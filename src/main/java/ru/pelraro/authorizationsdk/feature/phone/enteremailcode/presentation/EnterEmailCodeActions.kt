/*
 * Declares the back, close and string-result callbacks a screen host implements.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation

interface EnterEmailCodeActions {
    fun onBack()

    fun onClose()

    fun deliverResult(result: String)
}
