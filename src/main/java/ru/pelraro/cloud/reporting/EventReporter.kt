package ru.pelraro.cloud.reporting

import ru.pelraro.cloud.reporting.packets.ReportPacket

/**
 * Sends analytics event packets through the process-wide [ReportingFacade].
 */
object EventReporter {
    @JvmStatic
    fun report(packet: ReportPacket) = ReportingFacade.send(packet)

    @JvmStatic
    fun send(packet: ReportPacket) = report(packet)

    /** Sends [packet] the same way as [send]; the name the office-viewer analytics call. */
    @JvmStatic
    fun g(packet: ReportPacket) = send(packet)
}
