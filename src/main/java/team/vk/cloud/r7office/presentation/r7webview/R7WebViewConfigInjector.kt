/*
 * Builds the JavaScript that the editor page loads as app-config.js, assigning one JSON object to
 * window.__INJECTED_APP_CONFIG__. The object combines the current EditorConfigProvider fields, the
 * platform id from preferences, billing info and the theme name. Values are read again on every
 * call, so the provider must be filled before the page requests the script. R7WebViewClient calls
 * buildConfigResponse for each matching request.
 */
package team.vk.cloud.r7office.presentation.r7webview

import android.webkit.WebResourceResponse
import javax.inject.Inject
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics
import team.vk.cloud.r7office.presentation.getThemeName
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase

class R7WebViewConfigInjector @Inject constructor(
    private val editorConfigProvider: EditorConfigProvider,
    private val analytics: R7TechAnalytics,
    private val getSaasBillingInfo: GetSaasBillingInfoUseCase,
    private val prefs: IR7OfficePreferences,
    private val json: Json,
) {

    private companion object;

    /**
     * The stored platform id is parsed as JSON, so "{\"a\":1}" becomes an object. Parse failures
     * (SerializationException extends IllegalArgumentException) are tracked and replaced with the
     * JSON string "{}".
     */
    private fun parseOmicronConfig(): JsonElement {
        return try {
            json.decodeFromString<JsonElement>(prefs.getPlatformId())
        } catch (e: IllegalArgumentException) {
            analytics.trackParseWrapConfigError()
            parseJsonString("{}")
        }
    }

    // Encodes the value as a JSON string element
    private fun parseJsonString(value: String): JsonElement {
        return try {
            json.encodeToJsonElement(value)
        } catch (e: SerializationException) {
            json.encodeToJsonElement("{}")
        }
    }

    fun buildConfigResponse(): WebResourceResponse {
        val saasInfo = getSaasBillingInfo.getBillingInfo()

        // String fields become JSON string values and are not parsed, so an r7Config of {"x":1}
        // reaches the page as the text "{\"x\":1}". Unfilled fields arrive as "unset".
        val config: Map<String, JsonElement?> = mapOf(
            "userEmail" to parseJsonString(editorConfigProvider.userEmail),
            "userType" to parseJsonString(editorConfigProvider.userType),
            "fileInfo" to json.encodeToJsonElement(editorConfigProvider.fileInfo),
            "r7Config" to parseJsonString(editorConfigProvider.r7Config),
            "omicron" to parseOmicronConfig(),
            "billingBitmask" to JsonPrimitive(saasInfo.archiveQuota),
            "b2bFlags" to saasInfo.features,
            "theme" to parseJsonString(getThemeName()),
            "source" to parseJsonString("android_cloud"),
        )

        val configString = json.encodeToString(config)
        // For example: window.__INJECTED_APP_CONFIG__ =
        // {"userEmail":"unset",...,"source":"android_cloud"};
        val jsString = "window.__INJECTED_APP_CONFIG__ = $configString;"
        // byteInputStream encodes as UTF-8 by default, which matches the declared encoding.
        return WebResourceResponse(
            "application/javascript",
            "utf-8",
            jsString.byteInputStream(),
        )
    }
}
