/*
 * Reports technical editor events: load timings, API and WebView errors, and config problems.
 * Every key is built by eventName with the prefix event_r7Tech_, and every public method hands one
 * EventPacket to EventReporter.g. The edit and view timings share trackLoading and differ only in
 * requestType.
 */
package team.vk.cloud.r7office.r7webview.analytics

import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.packets.EventPacket

/**
 * Технические события R7-редактора.
 *
 * **event_r7Tech_{eventName}**
 */
class R7TechAnalytics {

    companion object;

    private fun eventName(name: String) = "event_r7Tech_$name"

    /**
     * Durations are sent as decimal strings; for example, 350 ms becomes requestDuration "350"
     * under the key event_r7Tech_loading.
     */
    private fun trackLoading(requestType: String, requestDuration: Long) {
        EventReporter.g(
            EventPacket.h(
                eventName("loading"),
                "requestType" to requestType,
                "requestDuration" to requestDuration.toString(),
            )
        )
    }

    /**
     * Both arguments may be null. Kotlin's toString on a null value yields the text "null", so
     * trackApiError(null, null) still sends httpCode and error as "null".
     */
    fun trackApiError(code: Int?, description: String?) {
        EventReporter.g(
            EventPacket.h(
                eventName("apiError"),
                "httpCode" to code.toString(),
                "error" to description.toString(),
            )
        )
    }

    fun trackEditLoad(requestDuration: Long) = trackLoading("edit", requestDuration)

    /**
     * Events without attributes are built with EventPacket.i instead of h.
     */
    fun trackEditorConfigEmpty() = EventReporter.g(EventPacket.i(eventName("editorConfigEmpty")))

    fun trackParsWrapConfigError() = EventReporter.g(EventPacket.i(eventName("parsWrapConfigError")))

    fun trackViewLoad(requestDuration: Long) = trackLoading("view", requestDuration)

    fun trackWebViewLoaded(duration: Long) {
        EventReporter.g(
            EventPacket.h(
                eventName("webViewLoaded"),
                "requestDuration" to duration.toString(),
            )
        )
    }

    fun trackWebviewError(error: String, httpCode: Int) {
        EventReporter.g(
            EventPacket.h(
                eventName("webviewError"),
                "error" to error,
                "httpCode" to httpCode.toString(),
            )
        )
    }

    fun trackWebviewHttpError(error: String, httpCode: Int) {
        EventReporter.g(
            EventPacket.h(
                eventName("webviewHttpError"),
                "error" to error,
                "httpCode" to httpCode.toString(),
            )
        )
    }

}
