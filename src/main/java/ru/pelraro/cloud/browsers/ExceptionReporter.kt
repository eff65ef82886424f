/*
 * Sends an exception as a report packet, and attaches tracer text that names the class in which
 * the failure with the cursor wrapper happened.
 */
@file:JvmName("ExceptionReporter")

package ru.pelraro.cloud.browsers

import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket

internal fun reportException(ex: Exception, clazz: Class<*>) {
    reportPacket(
        withThrowable(ex).specify(TracerVisitor::class) {
            // The receiver here is the TracerVisitor being specified, so it is handed on to
            // receive the text.
            buildText(clazz, this)
        }
    )
}

private fun buildText(clazz: Class<*>, tracerVisitor: TracerVisitor) {
    tracerVisitor.setText("Exception with MediaObjectCursorWrapper in ${clazz.name}")
}
