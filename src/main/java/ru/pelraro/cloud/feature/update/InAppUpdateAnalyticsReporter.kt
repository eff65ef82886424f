/*
 * Turns each in-app update lifecycle callback into a named analytics event sent through ReportDsl.
 * All three events carry the same three parameters under identical keys, owner, type and reason,
 * so only the event name tells them apart in reports.
 */
package ru.pelraro.cloud.feature.update

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.update.inapp.InAppUpdateAnalytics

class InAppUpdateAnalyticsReporter : InAppUpdateAnalytics {

    /**
     * The event name differs from the method name: a started update is reported as
     * update_requested, so analytics queries must look for that name.
     */
    override fun updateStarted(owner: String, updateType: String, reason: String) {
        ReportDsl.namedWithParams(
                name = "update_requested",
                params = mapOf(
                    "owner" to owner,
                    "type" to updateType,
                    "reason" to reason
                )
            ).report()
    }

    override fun updateCanceled(owner: String, updateType: String, reason: String) {
        ReportDsl.namedWithParams(
                name = "update_canceled",
                params = mapOf(
                    "owner" to owner,
                    "type" to updateType,
                    "reason" to reason
                )
            ).report()
    }

    override fun updateDownloaded(owner: String, updateType: String, reason: String) {
        ReportDsl.namedWithParams(
                name = "update_downloaded",
                params = mapOf(
                    "owner" to owner,
                    "type" to updateType,
                    "reason" to reason
                )
            ).report()
    }

    companion object
}
