/*
 * Sends the editor's main user events. Each public track method passes a fixed event name and the
 * file extension to sendEvent. sendEvent builds the key event_main_function_{name}, adds the
 * editor type, the extension and values read from preferences, and hands the packet to
 * EventReporter.g.
 */
package team.vk.cloud.r7office.r7webview.analytics

import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.collectors.radars.EventRadar
import ru.pelraro.cloud.reporting.packets.EventPacket
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences

/**
 * Аналитика R7-редактора.
 *
 * Основные события пользователя.
 *
 * **event_main_function_{eventName}**
 *
 *type_editor r7
 *extension расширение файла
 *email почта юзера
 *type тип аккаунта юзера
 *paid бесплатный/платный юзер (false/true)
 *billing_bitmask битовая маска биллинга
 *eventName edit_editor / open_editor / error_retry / error_editor
 */
class R7Analytics(
    private val preferences: IR7OfficePreferences
) {
    companion object


    /**
     * Preferences are read on every call, so each event carries the values current at send time.
     * paid and c() are converted with toString, and eventName is also passed to n inside the
     * block.
     */
    private fun sendEvent(eventName: String, extension: String) {
        val email = preferences.a()
        val type = preferences.b()
        val paid = preferences.d()
        val eventKey = "event_main_function_$eventName"

        EventReporter.g(
            EventPacket.v(
                EventPacket.h(
                    eventKey,
                    "type_editor" to "r7",
                    "extension" to extension,
                    "email" to email,
                    "type" to type,
                    "paid" to paid.toString(),
                    "billing_bitmask" to preferences.c().toString()
                ),
                EventRadar::class
            ) {
                i("main_function")
                n(eventName)
            }
        )
    }

    /**
     * For example, trackEdit("docx") sends the key event_main_function_edit_editor with extension
     * docx.
     */
    fun trackEdit(extension: String) = sendEvent("edit_editor", extension)
    fun trackOpen(extension: String) = sendEvent("open_editor", extension)
    fun trackErrorRetry(extension: String) = sendEvent("error_retry", extension)
    fun trackErrorEditor(extension: String) = sendEvent("error_editor", extension)

}
