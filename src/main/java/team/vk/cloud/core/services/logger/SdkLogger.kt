package team.vk.cloud.core.services.logger

import vk.team.cloud.logger.facade.debug as logDebug
import vk.team.cloud.logger.facade.error as logError
import vk.team.cloud.logger.facade.warn as logWarn

/**
 * The upload SDK's log, written to the app's cloud log; messages without a tag go under [TAG].
 */
object SdkLogger : Logger2 {

    private const val TAG = "UPLOAD_SDK_TAG"

    override fun d(tag: String, message: String) = logDebug(tag) { message }

    override fun d(message: String) = logDebug(TAG) { message }

    override fun d(tag: String, message: String, e: Throwable) = logDebug(tag) { "$message: ${e.stackTraceToString()}" }

    override fun e(tag: String, message: String, e: Throwable?) = logError(e, tag) { message }

    override fun w(tag: String, message: String) = logWarn(tag = tag) { message }

    override fun w(tag: String, message: String, e: Throwable) = logWarn(e, tag) { message }

    fun debug(message: String) = d(message)

    fun debug(tag: String, message: String) = d(tag, message)

    fun warn(tag: String, message: String) = w(tag, message)

    fun error(tag: String, message: String, e: Throwable?) = e(tag, message, e)
}
