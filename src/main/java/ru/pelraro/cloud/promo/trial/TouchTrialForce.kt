package ru.pelraro.cloud.promo.trial

/**
 * Forces the touch trial screen on (or releases it) from the debug menu.
 */
fun TouchTrialScreenAvailabilityHelper.setForceEnabled(enabled: Boolean) {
    manualOverride = enabled
}
