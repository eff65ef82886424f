/*
 * LogDelegate that passes log calls to Tracer once the injected LogFilter allows them. Each level
 * method calls logFilter.isAllowed with its own LogLevel and the fingerprint, tag and message. An
 * allowed message goes to A_2.f, and for warn and error a non-null throwable then goes to A_2.g
 * along with the tag. putProperty and putValue hand their arguments to Tracer without going
 * through the filter.
 */
package app.logging5

import log.filter.LogFilter
import ru.ok.tracer.Tracer
import ru.ok.tracer.crash.report.A_2
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

/**
 * Делегат для трассировочного логирования
 */
internal class TracerLogDelegate(
    override val logFilter: LogFilter
) : LogDelegate {


    override fun putProperty(key: String, property: String) {
        Tracer.n(key, property)
    }

    override fun putValue(key: String, value: String) {
        Tracer.o(key, value)
    }

    override fun debug(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.DEBUG, fingerPrint, tag, message)) {
            A_2.f(message)
        }
    }

    override fun info(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.INFO, fingerPrint, tag, message)) {
            A_2.f(message)
        }
    }

    override fun trace(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(LogLevel.TRACE, fingerPrint, tag, message)) {
            A_2.f(message)
        }
    }

    override fun warn(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) {
        if (logFilter.isAllowed(LogLevel.WARN, fingerPrint, tag, message)) {
            A_2.f(message)
            // The throwable is sent only after the message passes the filter, so a warning that is
            // filtered out also loses its exception.
            if (throwable != null) {
                A_2.g(throwable, tag)
            }
        }
    }

    override fun error(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) {
        if (logFilter.isAllowed(LogLevel.ERROR, fingerPrint, tag, message)) {
            A_2.f(message)
            if (throwable != null) {
                A_2.g(throwable, tag)
            }
        }
    }
}
