package ru.pelraro.cloud.reporting.collectors.log

import ru.pelraro.cloud.reporting.packets.ReportVisitor

// The log collector's view of a packet: an attached error lands in the log record.
interface ReportLogCollector : ReportVisitor {
    fun addException(exception: Throwable) = setThrowable(exception)

    fun addThrowable(throwable: Throwable) = setThrowable(throwable)
}
