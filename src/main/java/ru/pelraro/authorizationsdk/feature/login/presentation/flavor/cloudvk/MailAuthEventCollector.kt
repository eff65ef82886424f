/*
 * Forwards each mail-auth result collected from a flow straight to the view model's
 * obtainMailAuthEvent, with no filtering or transformation of its own.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import kotlinx.coroutines.flow.FlowCollector
import mailauth.flow.MailAuthResult

internal class MailAuthEventCollector(
    private val model: CloudLoginVKViewModel
) : FlowCollector<MailAuthResult> {

    override suspend fun emit(value: MailAuthResult) {
        onMailAuthResult(value)
    }

    private suspend fun onMailAuthResult(result: MailAuthResult) {
        model.obtainMailAuthEvent(result)
    }
}
