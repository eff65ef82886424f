/*
 * Forwards the error, warning and success outcomes from reporting callbacks to two sinks: an info
 * log line tagged "Hitman" and a named analytics event. Each event carries the key, plus the
 * reason where the callback has one, and no state is kept between calls.
 */
package ru.pelraro.cloud.hitman

import app.reporting2.ReportCallback
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import vk.team.cloud.logger.facade.CloudLogger

class HitmanAnalytics : ReportCallback {

    companion object {
        private fun successMessage(key: String) = "onSuccess:: key = $key"
        private fun bannedMessage(key: String, reason: String) = "onBanned:: key = $key, reason = $reason"
        private fun errorMessage(key: String, reason: String) = "onError:: key = $key, reason = $reason"
    }

    override fun onError(key: String, reason: String) {
        CloudLogger.logInfo("Hitman") { errorMessage(key, reason) }
        ReportDsl.namedWithParams("hitman_error", mapOf("key" to key, "reason" to reason)).report()
    }

    /**
     * Warnings are logged with the onBanned text and reported as the hitman_banned event.
     */
    override fun onWarning(key: String, reason: String) {
        CloudLogger.logInfo("Hitman") { bannedMessage(key, reason) }
        ReportDsl.namedWithParams("hitman_banned", mapOf("key" to key, "reason" to reason)).report()
    }

    override fun onSuccess(key: String) {
        CloudLogger.logInfo("Hitman") { successMessage(key) }
        ReportDsl.namedWithParams("hitman_success", mapOf("key" to key)).report()
    }
}
