/*
 * Turns string messages posted from the editor page into app callbacks. Each message is parsed as
 * a JSON object and routed by its "event" field: onDocumentStateChange with data "true" fires
 * onDocumentChanged, and onInfo with a known data.mode fires onDocumentStateChange. Separately,
 * any message that has a numeric Values.DocumentLoadedTime also reports that number to
 * onDocumentAnalytics, whatever its event. A message that is not valid JSON produces no callback.
 */
package team.vk.cloud.r7office.presentation.r7webview

import org.json.JSONException
import org.json.JSONObject

internal class R7WebInterface(
    private val onDocumentChanged: () -> Unit,
    private val onDocumentAnalytics: (loadTime: Long) -> Unit,
    private val onDocumentStateChange: (DocumentState) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        onMessage(p1 as String)
    }

    /**
     * optString returns "" for a missing key and the text form of a non-string value, so both
     * "TRUE" and a JSON true pass, while a missing data field gives false.
     */
    private fun isDataTrue(json: JSONObject): Boolean =
        json.optString("data").equals("true", ignoreCase = true)

    /**
     * getJSONObject throws when data is missing or not an object; runCatching turns that into
     * null. A mode other than "view" or "edit" also gives null, so no callback runs.
     */
    private fun parseDocumentState(json: JSONObject): DocumentState? =
        runCatching {
            when (json.getJSONObject("data").optString("mode")) {
                DocumentState.View.value -> DocumentState.View
                DocumentState.Edit.value -> DocumentState.Edit
                else -> null
            }
        }.getOrNull()

    private fun getEventName(json: JSONObject): String = json.optString("event")

    private fun isStateChangeEvent(event: String): Boolean = event.equals("onDocumentStateChange", ignoreCase = true)

    private fun isInfoEvent(event: String): Boolean = event.equals("onInfo", ignoreCase = true)

    fun onMessage(message: String) {
        try {
            val json = JSONObject(message)
            val event = getEventName(json)
            when {
                isStateChangeEvent(event) -> {
                    val notEvent = isDataTrue(json)
                    if (notEvent) onDocumentChanged()
                }

                isInfoEvent(event) -> {
                    parseDocumentState(json)?.let(onDocumentStateChange)
                }

                else -> { }
            }
            // A message such as {"Values":{"DocumentLoadedTime":"1234"}} reports 1234. A missing
            // Values object, an empty value or non-numeric text reports nothing.
            runCatching {
                json.getJSONObject("Values").optString("DocumentLoadedTime")
            }.getOrNull()?.takeIf { it.isNotEmpty() }?.toLongOrNull()?.let(onDocumentAnalytics)
        } catch (e: JSONException) {
        }
    }

    companion object;

    internal enum class DocumentState(val value: String) {
        View("view"),
        Edit("edit"),
    }
}
