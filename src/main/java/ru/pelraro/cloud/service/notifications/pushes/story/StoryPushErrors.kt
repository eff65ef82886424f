/*
 * Reports a story push display failure as an analytics event and as an error log line carrying the
 * same error string.
 */
package ru.pelraro.cloud.service.notifications.pushes.story

import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.reportPacket
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Prefers the class name of a wrapped Exception cause, so a wrapper around an IOException yields
 * IOException; otherwise uses the outer exception's own class.
 */
internal fun getErrorTypeName(e: Exception): String {
    val cause = e.cause
    return if (cause is Exception) {
        cause::class.simpleName.toString()
    } else {
        e::class.simpleName.toString()
    }
}

internal fun reportStoryPushError(error: String) {
    reportPacket(
        eventPacket("story_push_show_error", mapOf("error" to error))
    )
    CloudLogger.logMessage(tag = "STORY_PUSH_TAG".javaClass, isError = true) {
        "story push show error: $error"
    }
}
