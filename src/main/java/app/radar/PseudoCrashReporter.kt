/*
 * Turns an app event into a pseudo-crash report. When the remote switch is on, the event's fields
 * become a PseudoCrashException, which is sent with its component set to Pseudo-Crash.
 */
package app.radar

import ru.pelraro.cloud.reporting.packets.ReportVisitor
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.withThrowableDefaults
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.events.AppEventPayload
import ru.pelraro.cloud.utils.logger.PseudoCrashException
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

fun reportPseudoCrash(event: AppEventPayload) {
    // Checked on every call; when disabled, nothing is built or sent.
    if (RemoteParams.getInstance().isPseudoCrashReportingEnabled()) {
        val error = PseudoCrashException(
            event.fakeExceptionName,
            event.shortDescription,
            event.description,
            event.cause,
            event.stackTrace
        )
        reportPacket(
            withThrowableDefaults(error).specify {
                configurePseudoCrash(this)
            }
        )
    }
}

private fun configurePseudoCrash(visitor: ReportVisitor) {
    visitor.setComponent("Pseudo-Crash")
}

object PseudoCrashReporter {
    /**
     * The call is fully qualified because an unqualified name would resolve to this member and
     * recurse.
     */
    fun reportPseudoCrash(event: AppEventPayload) = app.radar.reportPseudoCrash(event)
}
