/*
 * Sends Radar analytics packets for the R7 editor. The four public track methods each map to a
 * fixed event suffix and share trackEditorEvent, which adds the file extension and user data read
 * from preferences on every call. trackEvent sends a bare event built from a group and name given
 * by the caller.
 */
package team.vk.cloud.r7office.presentation

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences

/**
 * Аналитика Radar
 */
class R7Analytics(private val preferences: IR7OfficePreferences) {
    fun trackEdit(extension: String) {
        trackEditorEvent("edit_editor", extension)
    }

    fun trackOpen(extension: String) {
        trackEditorEvent("open_editor", extension)
    }

    fun trackRetry(extension: String) {
        trackEditorEvent("error_retry", extension)
    }

    fun trackError(extension: String) {
        trackEditorEvent("error_editor", extension)
    }

    /**
     * The "type" field carries the user type, "paid" the edit-mode flag and
     * "billing_bitmask" the last sync time, as read from preferences.
     */
    private fun trackEditorEvent(event: String, extension: String) {
        val userEmail = preferences.getUserEmail()
        val type = preferences.getUserType()
        val paid = preferences.getIsEditMode()
        val prebilling = preferences.getLastSyncTime()
        reportPacket(
            eventPacket(
                "event_main_function_$event",
                "type_editor" to "r7",
                "extension" to extension,
                "email" to userEmail,
                "type" to type,
                "paid" to paid.toString(),
                "billing_bitmask" to prebilling.toString(),
            ).specify(RadarVisitor::class) {
                // The Radar view of the packet gets type "main_function" and the short event
                // suffix as its id.
                setType("main_function")
                setIds(event)
            }
        )
    }

    fun trackEvent(eventGroup: String, eventName: String) {
        reportPacket(
            eventPacket(
                "event_${eventGroup}_$eventName",
            ).specify(RadarVisitor::class) {
                setType(eventGroup)
                setIds(eventName)
            }
        )
    }
}
