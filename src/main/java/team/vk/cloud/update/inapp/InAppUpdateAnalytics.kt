/*
 * Reports three in-app update events (started, canceled, downloaded), each with owner, update type
 * and reason strings; omitted reasons default to the staleness text.
 */
package team.vk.cloud.update.inapp

import team.vk.cloud.update.inapp.entity.InAppUpdateReason

interface InAppUpdateAnalytics {

    fun updateStarted(
        owner: String, updateType: String, reason: String = InAppUpdateReason.REASON_STALENESS.text
    )

    fun updateCanceled(
        owner: String, updateType: String, reason: String = InAppUpdateReason.REASON_STALENESS.text
    )

    fun updateDownloaded(
        owner: String, updateType: String, reason: String = InAppUpdateReason.REASON_STALENESS.text
    )
}
