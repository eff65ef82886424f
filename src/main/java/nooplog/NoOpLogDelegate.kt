package nooplog

import log.filter.LogFilter
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

/**
 * Delegate that drops everything; its DISABLED level keeps it from lowering the logger's minimum.
 */
object NoOpLogDelegate : LogDelegate {

    override val logFilter: LogFilter = LogFilter(emptyList(), LogLevel.DISABLED)

    override fun putValue(key: String, value: String) = Unit

    override fun error(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) = Unit

    override fun debug(fingerPrint: Int, message: String, tag: String) = Unit

    override fun info(fingerPrint: Int, message: String, tag: String) = Unit

    override fun trace(fingerPrint: Int, message: String, tag: String) = Unit

    override fun warn(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) = Unit
}
