/*
 * Turns three haptic bridge commands into vibration patterns and reports the outcome back through
 * the bridge. The impact and notification handlers read a required string from the JSON payload
 * and map it to a pattern, while the selection handler uses a fixed pattern. All three read an
 * optional fallback flag and then call one shared helper, which plays the pattern and sends either
 * success or an error.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.vibration.js.bridge.api.VibrationUtils
import org.json.JSONObject

/**
 * Handles vibration-related JS bridge commands (haptic feedback, notifications, selection).
 */
internal class JsVibrationDelegate(
    private val bridge: JsVkBrowserBridge
) {

    /**
     * A single instance is created with the delegate and reused for every command.
     */
    private val vibrationUtils: VibrationUtils = VibrationUtils()

    // -------------------------------------------------------------------------
    // Public command handlers
    // -------------------------------------------------------------------------

    fun impactOccurred(data: String) {
        val type = JsApiMethodType.TAPTIC_IMPACT_OCCURRED
        // runCatching covers both malformed JSON and a missing key, so either case ends as
        // INVALID_PARAMS before anything vibrates.
        val style = runCatching { JSONObject(data).getString("style") }.getOrNull()
            ?: return bridge.reportError(type, VkAppsErrors.Client.INVALID_PARAMS)
        // Only the exact strings "light", "medium" and "heavy" match, so a value in different
        // letter case such as "Light" is rejected as INVALID_PARAMS.
        val pattern = vibrationPatternByHapticStyle(style)
            ?: return bridge.reportError(type, VkAppsErrors.Client.INVALID_PARAMS)
        // The payload is parsed again here, and broken JSON, a missing key or any text other than
        // "true" (case ignored) all give false, so fallback stays enabled unless it is explicitly
        // turned off.
        val disableFallback = runCatching { JSONObject(data).getString("disable_vibration_fallback") }
            .getOrNull().toBoolean()
        vibrate(type, pattern, disableFallback)
    }

    fun notificationOccurred(data: String) {
        val type = JsApiMethodType.TAPTIC_NOTIFICATION_OCCURRED
        val notificationType = runCatching { JSONObject(data).getString("type") }.getOrNull()
            ?: return bridge.reportError(type, VkAppsErrors.Client.INVALID_PARAMS)
        // Accepted types are exactly "success", "warning" and "error", and anything else is
        // reported as INVALID_PARAMS.
        val pattern = vibrationPatternByNotificationType(notificationType)
            ?: return bridge.reportError(type, VkAppsErrors.Client.INVALID_PARAMS)
        val disableFallback = runCatching { JSONObject(data).getString("disable_vibration_fallback") }
            .getOrNull().toBoolean()
        vibrate(type, pattern, disableFallback)
    }

    fun selectionChanged(data: String) {
        val type = JsApiMethodType.TAPTIC_SELECTION_CHANGED
        // No payload field picks the pattern, so this command never reports INVALID_PARAMS, and
        // even an unparsable payload still vibrates with fallback enabled.
        val pattern = VibrationUtils.VibrationPattern.Selection
        val disableFallback = runCatching { JSONObject(data).getString("disable_vibration_fallback") }
            .getOrNull().toBoolean()
        vibrate(type, pattern, disableFallback)
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private fun vibrate(type: JsApiMethodType, pattern: VibrationUtils.VibrationPattern, disableFallback: Boolean) {
        // Without a context nothing can vibrate, so the call ends with UNKNOWN_ERROR and no
        // pattern is played.
        val context = bridge.context ?: return bridge.reportError(type, VkAppsErrors.Client.UNKNOWN_ERROR)
        // A false return from the utility is reported as UNSUPPORTED_PLATFORM rather than as a
        // generic error.
        if (vibrationUtils.vibrate(context, pattern, disableFallback)) {
            bridge.reportSuccess(type, BaseWebBridge.successResponse())
        } else {
            bridge.reportError(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
        }
    }

    private fun vibrationPatternByHapticStyle(style: String): VibrationUtils.VibrationPattern? {
        return when (style) {
            "light" -> VibrationUtils.VibrationPattern.Light
            "medium" -> VibrationUtils.VibrationPattern.Medium
            "heavy" -> VibrationUtils.VibrationPattern.Heavy
            else -> null
        }
    }

    private fun vibrationPatternByNotificationType(style: String): VibrationUtils.VibrationPattern? {
        return when (style) {
            "success" -> VibrationUtils.VibrationPattern.Success
            "warning" -> VibrationUtils.VibrationPattern.Warning
            "error" -> VibrationUtils.VibrationPattern.Error
            else -> null
        }
    }
}
