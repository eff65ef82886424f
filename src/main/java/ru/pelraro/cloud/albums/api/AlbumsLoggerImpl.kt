/*
 * Forwards albums error logs to CloudLogger, passing the message as a lambda.
 */
package ru.pelraro.cloud.albums.api

import vk.team.cloud.logger.facade.CloudLogger

class AlbumsLoggerImpl : AlbumsLogger {

    override fun e(msg: String, exception: Throwable) {
        CloudLogger.cLogE(exception) { msg }
    }
}
