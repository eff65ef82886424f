/*
 * Adapts the SDK's TaggedLogger interface to CloudLogger, sending each level to a matching
 * CloudLogger call under this logger's tag. Debug, info and verbose append the throwable's stack
 * trace to the message text. Error and warn instead pass the throwable to CloudLogger separately
 * and keep the message unchanged.
 */
package ru.pelraro.cloud.pushes.rustore

import logging.TaggedLogger
import vk.team.cloud.logger.facade.CloudLogger

class RuStorePushLogger private constructor(
    private val tag: String
) : TaggedLogger {

    /**
     * Public instances start from the root tag; longer tags come only through createLogger.
     */
    constructor() : this("RuStorePush")

    override fun debug(message: String, throwable: Throwable?) {
        CloudLogger.cLogD(tag) {
            formatDebugMessage(message, throwable)
        }
    }

    override fun error(message: String, throwable: Throwable?) {
        CloudLogger.cLogE(
            throwable,
            tag,
        ) {
            errorMessage(message)
        }
    }

    /**
     * Tags nest with a colon: createLogger("Token") on the root gives "RuStorePush:Token", and
     * createLogger("Sync") on that gives "RuStorePush:Token:Sync".
     */
    override fun createLogger(tag: String): TaggedLogger = RuStorePushLogger("${this.tag}:$tag")

    override fun info(message: String, throwable: Throwable?) {
        CloudLogger.logInfo(tag) {
            formatInfoMessage(message, throwable)
        }
    }

    override fun verbose(message: String, throwable: Throwable?) {
        CloudLogger.logVerbose(tag) {
            formatVerboseMessage(message, throwable)
        }
    }

    override fun warn(message: String, throwable: Throwable?) {
        CloudLogger.warn(
            throwable,
            tag,
        ) {
            warnMessage(message)
        }
    }

    companion object {
        private fun formatDebugMessage(message: String, throwable: Throwable?): String =
            appendStackTrace(message, throwable)

        private fun errorMessage(message: String): String = message

        private fun formatInfoMessage(message: String, throwable: Throwable?): String =
            appendStackTrace(message, throwable)

        private fun formatVerboseMessage(message: String, throwable: Throwable?): String =
            appendStackTrace(message, throwable)

        private fun warnMessage(message: String): String = message

        /**
         * A null throwable leaves the message as is; otherwise the full stack trace follows on a
         * new line.
         */
        private fun appendStackTrace(message: String, throwable: Throwable?): String =
            if (throwable == null) {
                message
            } else {
                "$message\n${throwable.stackTraceToString()}"
            }
    }
}
