/*
 * Routes log calls to the logger facade according to their severity.
 */
package ru.pelraro.cloud.lmdb

import vk.team.cloud.logger.facade.cLogE
import vk.team.cloud.logger.facade.logMessage

internal class AndroidLogger(private val tag: String) : Logger() {

    /**
     * INFO and all severities other than ERROR are written as forced messages; ERROR goes through
     * cLogE with a NativeCloudSdkException carrying the message, and the tag as the provided text.
     */
    override fun log(severity: LogSeverity, message: String) {
        when (severity) {
            LogSeverity.INFO -> logMessage(
                t = tag.javaClass,
                force = true,
                messageProvider = { message }
            )

            LogSeverity.ERROR -> cLogE(
                NativeCloudSdkException(message),
                messageProvider = { tag })

            else -> logMessage(
                t = tag.javaClass,
                force = true,
                messageProvider = { message }
            )
        }
    }
}
