/*
 * Sends over-quota analytics events to RadarManager, each named with the overquoter_ prefix plus
 * the action. Every public track method reports only through sendEvent. sendEvent drops the event
 * unless OverQuotaWatcher reports over quota now and has a request code. The instance keeps a
 * last-seen email and an upload flag to suppress repeats.
 */
package ru.pelraro.cloud.overquota

import ru.pelraro.cloud.analytics.radar.RadarManager
import ru.pelraro.cloud.utils.Preferences

class OverQuotaAnalytics2(private val radarService: RadarManager) {

    private var lastUserEmail: String = ""
    private var uploadTracked = false

    private fun sendEvent(action: String) {
        if (OverQuotaWatcher.instance.isOverQuotaNow()) {
            val overQuotaDay = getWeekNumber()
            if (overQuotaDay != null) {
                radarService.logEvent("overquoter_$action", null, "overquoter", action)
            }
        }
    }

    fun trackEnter() {
        val email = Preferences.getInstance().userEmail
        // lastUserEmail is updated even when sendEvent then drops the event, so a later enter with
        // the same email is not retried.
        if (email != null && email != lastUserEmail) {
            lastUserEmail = email
            sendEvent("enter")
        }
    }

    fun trackTariffs() {
        sendEvent("tariffs")
    }

    fun trackDownload() {
        sendEvent("download")
    }

    fun trackViewer() {
        sendEvent("viewer")
    }

    fun trackAction(action: String) {
        sendEvent(action)
    }

    // Тип 2 не учитывается, 1 — автозагрузка
    fun trackUpload(uploadType: Int) {
        if (uploadType != 2) {
            val isOverquotaNow = OverQuotaWatcher.instance.isOverQuotaNow()
            if (isOverquotaNow) {
                val uploadTypeName = when (uploadType) {
                    1 -> "auto"
                    else -> "manual"
                }
                // uploadTracked is set by any tracked upload. Once one upload event has gone
                // through this branch, later auto uploads are skipped, while manual ones are still
                // sent.
                if (!(uploadType == 1 && uploadTracked)) {
                    uploadTracked = true
                    sendEvent("${uploadTypeName}_upload")
                }
            }
        }
    }

    private fun getOverQuotaDay() = OverQuotaWatcher.instance.getRequestCode()
    /**
     * Counts weeks from 1. Codes 0 to 6 give 1, and 13 gives 2.
     */
    private fun getWeekNumber() = getOverQuotaDay()?.let { it / 7 + 1 }

    fun trackDeleted() {
        sendEvent("deleted")
    }
}
