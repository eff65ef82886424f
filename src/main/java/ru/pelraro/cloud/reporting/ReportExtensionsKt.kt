@file:JvmName("ReportExtensionsKt")

package ru.pelraro.cloud.reporting

import android.os.SystemClock

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.ReportVisitor

fun String.reportMessage(
    severity: ReportSeverity = ReportSeverity.INFO,
    specifier: ((ReportVisitor) -> Unit)? = null
) = ReportDsl.withText(this, severity).reportPacket(specifier)

fun Throwable.reportThrowable(specifier: ((ReportVisitor) -> Unit)? = null) =
    ReportDsl.withThrowableDefaults(this).reportPacket(specifier)

fun ReportPacket.report() = reportPacket(null)

/**
 * With a specifier the packet is extended before sending, otherwise it is sent as is.
 */
fun ReportPacket.reportPacket(specifier: ((ReportVisitor) -> Unit)? = null) =
    specifier?.let {
        ReportingFacade.send(ReportDsl.extend(this, it))
    } ?: ReportingFacade.send(this)

fun report(packet: ReportPacket, specifier: (ReportVisitor.() -> Unit)? = null) = packet.reportPacket(specifier)

fun report(throwable: Throwable) = throwable.reportThrowable()

fun ReportPacket.send() = reportPacket(null)

fun ReportPacket.sendPacket() = reportPacket(null)

fun reportWithDefaults(packet: ReportPacket) = packet.reportPacket(null)

fun reportPacket(packet: ReportPacket) = packet.reportPacket(null)

// Closes a timed packet: it is sent once its step has finished.
fun ReportPacket.setFinish() = reportPacket(null)

/**
 * A timed packet for a start-up stage begun at [asyncStartTime] (elapsedRealtime); the time is
 * taken when the packet is sent, so [setFinish] reports how long the stage ran.
 */
fun reportPacket(name: String, asyncStartTime: Long, isSync: Boolean): ReportPacket =
    ReportDsl.extend(ReportDsl.namedWithParams(name)) {
        setParams(mapOf("time_ms" to (SystemClock.elapsedRealtime() - asyncStartTime).toString(), "is_sync" to isSync.toString()))
    }

object Reporter {
    @JvmStatic
    fun send(packet: ReportPacket) = packet.reportPacket(null)
}

object PulseAnalytics {
    @JvmStatic
    fun report(packet: ReportPacket) = packet.reportPacket(null)
}
