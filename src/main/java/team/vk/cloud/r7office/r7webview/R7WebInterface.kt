/*
 * Turns JSON messages from the web editor into three callbacks, being invoked as a plain (String)
 * -> Unit. An "onDocumentStateChange" event with data "true" fires onDocumentChanged, and an
 * "onInfo" event with data.mode "view" or "edit" fires onDocumentStateChange. Separately, every
 * parsed message is checked for Values.DocumentLoadedTime, which is passed on as a Long.
 */
package team.vk.cloud.r7office.r7webview

import androidx.annotation.VisibleForTesting
import org.json.JSONException
import org.json.JSONObject

class R7WebInterface(
    private val onDocumentChanged: () -> Unit,
    private val onDocumentAnalytics: (Long) -> Unit,
    private val onDocumentStateChange: (DocumentState) -> Unit
) : (String) -> Unit {

    override fun invoke(message: String) {
        onMessage(message)
    }

    /**
     * Visible for tests so parsing can be checked without going through invoke.
     */
    @VisibleForTesting
    fun onMessage(message: String) {
        try {
            val json = JSONObject(message)
            JSON_DOCUMENT_EVENT(json).let { event ->
                when {
                    isDocumentStateChangeEvent(event) -> {
                        // Case-insensitive, so "TRUE" also counts; any other or missing data value
                        // fires nothing.
                        if (JSON_DOCUMENT_FLAG(json)) {
                            onDocumentChanged()
                        }
                    }

                    isInfoEvent(event) -> {
                        // A missing or non-object data field, or an unknown mode such as "review",
                        // gives null, and no callback fires.
                        JSON_DOCUMENT_STATE(json)?.let { state ->
                            onDocumentStateChange(state)
                        }
                    }
                }
            }
            // Runs whatever the event was, so one message can fire both an event callback and the
            // analytics callback.
            JSON_ANALYTIC_METRIC(json)?.let(onDocumentAnalytics)
        } catch (e: JSONException) {
            // Messages that are not valid JSON are ignored.
        }
    }

    /**
     * optString gives "" when "event" is absent, which matches neither branch.
     */
    private val JSON_DOCUMENT_EVENT: (JSONObject) -> String
        get() = { json -> json.optString("event") }

    private val JSON_DOCUMENT_FLAG: (JSONObject) -> Boolean
        get() = { json -> json.optString("data").equals("true", true) }

    private val JSON_DOCUMENT_STATE: (JSONObject) -> DocumentState?
        get() = { json ->
            runCatching { json.getJSONObject("data").optString("mode") }.getOrNull()
                ?.let { value ->
                    DocumentState.values().firstOrNull { state -> state.value == value }
                }
        }


    private val JSON_ANALYTIC_METRIC: (JSONObject) -> Long?
        get() = { json ->
            runCatching { json.getJSONObject("Values").optString("DocumentLoadedTime") }
                .getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.toLongOrNull()
        }

    private val isInfoEvent: (String) -> Boolean
        get() = { event -> event.equals("onInfo", ignoreCase = true) }

    private val isDocumentStateChangeEvent: (String) -> Boolean
        get() = { event -> event.equals("onDocumentStateChange", ignoreCase = true) }

    /**
     * value holds the mode string as it appears in onInfo messages, and matching against it is
     * case-sensitive.
     */
    enum class DocumentState(val value: String) {
        View("view"),
        Edit("edit")
    }

    companion object {
    }

}
