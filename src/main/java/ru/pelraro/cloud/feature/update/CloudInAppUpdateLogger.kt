/*
 * Routes update-library errors to CloudLogger, using the label as message and attaching the
 * exception.
 */
package ru.pelraro.cloud.feature.update

import team.vk.cloud.update.inapp.api.InAppUpdateLogger
import vk.team.cloud.logger.facade.CloudLogger

class CloudInAppUpdateLogger : InAppUpdateLogger {
    override fun error(label: String, exception: Throwable) {
        CloudLogger.cLogE(exception) { label }
    }
}
