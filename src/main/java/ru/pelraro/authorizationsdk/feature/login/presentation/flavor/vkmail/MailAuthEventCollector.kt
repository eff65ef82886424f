/*
 * Forwards each MailAuthResult to the view model's obtainMailAuthEvent. Because emit suspends
 * until that call returns, each result is handled only after the one before it.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import kotlinx.coroutines.flow.FlowCollector
import mailauth.flow.MailAuthResult

internal class MailAuthEventCollector(
    private val model: LoginVKViewModel
) : FlowCollector<MailAuthResult> {

    override suspend fun emit(value: MailAuthResult) {
        handleMailAuthResult(value)
    }

    private suspend fun handleMailAuthResult(result: MailAuthResult) {
        model.obtainMailAuthEvent(result)
    }
}
