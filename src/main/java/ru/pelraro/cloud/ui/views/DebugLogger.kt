/*
 * Sends Logger2 calls to CloudLogger's debug log.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.library.utils.logs.Logger2
import vk.team.cloud.logger.facade.CloudLogger

class DebugLogger : Logger2 {
    override fun log(source: Any, message: String) {
        // Tagged with the runtime class of source and marked explicit.
        CloudLogger.cLogD(module = source::class.java, isExplicit = true) { message }
    }

    /**
     * Logs only the toString text, with no module given.
     */
    override fun logException(e: Exception) {
        CloudLogger.cLogD { e.toString() }
    }
}
