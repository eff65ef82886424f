/*
 * Reports analytics events for this feature through reportPacket, and every event name gets the
 * "event_r7Tech_" prefix from eventName. Most methods build a packet with ReportDsl.namedWithPairs
 * and turn each value into a string. The two events without extra fields use namedWithParams
 * instead. View and edit timings share trackRequest, so they both arrive as the same "loading"
 * event and differ only in requestType. The class keeps no state, so calls can come in any order.
 */
package team.vk.cloud.r7office.domain.analytics

import javax.inject.Inject
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

class R7TechAnalytics @Inject constructor() {

    private companion object

    /**
     * Adds the shared prefix to a short name, for example "loading" becomes
     * "event_r7Tech_loading".
     */
    private fun eventName(name: String) = "event_r7Tech_$name"

    /**
     * Used by both trackEdit and trackView. The duration is sent as its decimal string. The source
     * is lowercased, so "PUBLIC" and "public" are reported the same way.
     */
    private fun trackRequest(
        requestType: String,
        requestDuration: Long,
        source: String
    ) {
        reportPacket(
            ReportDsl.namedWithPairs(
                eventName("loading"),
                "requestType" to requestType,
                "requestDuration" to requestDuration.toString(),
                "source" to source.lowercase()
            )
        )
    }

    /**
     * Both arguments may be null. Kotlin's toString on a null receiver gives the text "null", so a
     * missing code is still sent, as the string "null".
     */
    fun trackApiError(code: Int?, description: String?) {
        reportPacket(
            ReportDsl.namedWithPairs(
                eventName("apiError"),
                "httpCode" to code.toString(),
                "error" to description.toString()
            )
        )
    }

    fun trackEdit(requestDuration: Long, source: String) =
        trackRequest("edit", requestDuration, source)

    fun trackEditorConfigEmpty() {
        reportPacket(ReportDsl.namedWithParams(eventName("editorConfigEmpty")))
    }

    fun trackGetEditConfigError(code: Int) {
        reportPacket(
            ReportDsl.namedWithPairs(
                eventName("getEditConfigError"),
                "httpCode" to code.toString()
            )
        )
    }

    fun trackParseWrapConfigError() {
        // The name sent is exactly "event_r7Tech_parsWrapConfigError", which is not the same
        // spelling as the method name.
        reportPacket(ReportDsl.namedWithParams(eventName("parsWrapConfigError")))
    }

    fun trackView(requestDuration: Long, source: String) =
        trackRequest("view", requestDuration, source)

    fun trackWebViewLoaded(duration: Long) {
        reportPacket(
            ReportDsl.namedWithPairs(
                eventName("webViewLoaded"),
                "requestDuration" to duration.toString(),
            )
        )
    }

    fun trackWebviewError(error: String, httpCode: Int) {
        reportPacket(
            ReportDsl.namedWithPairs(
                eventName("webviewError"),
                "error" to error,
                "httpCode" to httpCode.toString()
            )
        )
    }

    /**
     * Sends the same two fields as trackWebviewError, but under a separate event name, so the two
     * cases can be counted apart.
     */
    fun trackWebviewHttpError(error: String, httpCode: Int) {
        reportPacket(
            ReportDsl.namedWithPairs(
                eventName("webviewHttpError"),
                "error" to error,
                "httpCode" to httpCode.toString()
            )
        )
    }
}
