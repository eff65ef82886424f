/*
 * Adapts the tracker's Logger2 interface to CloudLogger: messages are logged at verbose level
 * under the caller's tag, and errors are logged with the throwable and this class's fixed tag.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import ru.pelraro.appmetricstracker.api.config.Logger2
import vk.team.cloud.logger.facade.CloudLogger

class AppMetricsLogger : Logger2 {

    override fun log(tag: String, message: String) {
        CloudLogger.logVerbose(tag) { message }
    }

    override fun logError(error: Throwable, message: String?) {
        CloudLogger.cLogE(error) { loggerTag }
    }

    companion object {
        private val loggerTag: String = "AppMetricsLogger"
    }
}
