package ru.pelraro.cloud.ui.lowbattery.optionscontroller

/**
 * Keeps the enabled state of the low battery feature.
 */
interface LowBatteryOptionsController {
    /**
     * Whether the feature is enabled.
     */
    var isEnabled: Boolean

    /**
     * Shortcut for `isEnabled = true`
     */
    fun enable() {
        // Default implementation, so implementers only need to provide the isEnabled property.
        isEnabled = true
    }
}
