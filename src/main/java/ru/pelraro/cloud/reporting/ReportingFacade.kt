/*
 * Single entry point that queues report packets until a sender is set, then forwards them to it.
 */
package ru.pelraro.cloud.reporting

import ru.pelraro.cloud.reporting.packets.ReportPacket

object ReportingFacade {
    private val sender = QueuedReportsSender()

    fun send(packet: ReportPacket) {
        sender.enqueue(packet)
    }

    fun setSender(reportSender: ReportsSender) {
        sender.attachSender(reportSender)
    }
}
