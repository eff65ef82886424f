/*
 * Routes upload-module logging to CloudLogger: errors carry the tag as their message, and debug
 * messages are built lazily.
 */
package ru.pelraro.cloud.feature.upload.autoupload

import team.vk.cloud.upload.api.AutoUploadLogger
import vk.team.cloud.logger.facade.CloudLogger

class AutoUploadLoggerImpl : AutoUploadLogger {

    override fun logException(exception: Throwable, tag: String) {
        CloudLogger.cLogE(exception) { tag }
    }

    override fun logDebug(tag: String, message: String) {
        CloudLogger.logDebug(tag) { message }
    }
}
