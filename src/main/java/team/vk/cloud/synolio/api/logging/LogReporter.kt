/*
 * Builds a log report packet and hands it to reportPacket. Subclasses call log, which assembles
 * the packet in three steps: text and severity, then the optional cause, then the component tag.
 */
package team.vk.cloud.synolio.api.logging

import ru.pelraro.cloud.reporting.collectors.log.LogVisitor
import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.packets.withText
import ru.pelraro.cloud.reporting.reportPacket

public open class LogReporter {

    private companion object

    protected fun log(
        tag: String = "synolio",
        message: String,
        severity: ReportSeverity,
        throwable: Throwable? = null,
    ) {
        val basicLog = withText(message, severity)
        val withCause = basicLog.specify {
            // The throwable is set only when present, so a null cause adds nothing to the packet.
            if (throwable != null) setThrowable(throwable)
        }
        val report = withCause.specifyAs(LogVisitor::class) {
            setComponent(tag)
        }
        reportPacket(report)
    }
}
