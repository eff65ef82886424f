/*
 * Implements ExtendedLogger over CloudLogger: messages go to debug logs under the source's class,
 * while exceptions and objects are logged under this class's name.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.library.utils.logs.ExtendedLogger
import vk.team.cloud.logger.facade.CloudLogger

class TaggedLogger : ExtendedLogger {
    override fun log(source: Any, message: String) {
        CloudLogger.cLogD(module = source::class.java) { message }
    }

    override fun logException(e: Exception) {
        CloudLogger.logWithTag(TaggedLogger::class.java.name) { e.toString() }
    }

    /**
     * Any object is accepted; only its toString text is logged.
     */
    override fun logMessage(msg: Any) {
        CloudLogger.logWithTag(TaggedLogger::class.java.name) { msg.toString() }
    }
}
