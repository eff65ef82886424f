/*
 * Network task whose execute only hands its event payload to
 * PseudoCrashReporter.reportPseudoCrash. It makes no request itself and publishes no result event.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import app.radar.PseudoCrashReporter
import ru.pelraro.cloud.service.events.AppEventPayload
import ru.pelraro.cloud.utils.UserAgentProvider

class SendEventTask(
    context: Context,
    private val event: AppEventPayload,
    userAgentProvider: UserAgentProvider
) : NetworkTask(context, userAgentProvider) {

    override fun execute() {
        PseudoCrashReporter.reportPseudoCrash(event)
    }

}
