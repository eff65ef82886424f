package ru.pelraro.cloud.feature.duplicates

import team.vk.cloud.duplicates.impl.api.DuplicatesLogger
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Passes the duplicates feature's log lines to the app logger under the caller's tag.
 */
class DuplicatesLoggerImpl : DuplicatesLogger {

    override fun i(tag: String, message: String) {
        CloudLogger.logInfo(tag) { message }
    }

    override fun e(tag: String, message: String, t: Throwable) {
        CloudLogger.cLogE(t, tag) { message }
    }
}
