/*
 * Wraps the throwable in a packet built by ReportDsl.withThrowable and sends it with reportPacket.
 * @JvmStatic lets Java callers use CrashReporter.report without going through INSTANCE.
 */
package reporting.crash

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

object CrashReporter {

    @JvmStatic
    fun report(throwable: Throwable) {
        reportPacket(ReportDsl.withThrowable(throwable))
    }
}
