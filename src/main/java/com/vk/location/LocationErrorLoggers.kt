package com.vk.location

import com.vk.log.Logger2
import geo.LocationHelper

/**
 * Logs a failed location request made through [source] as an error; the failure itself is not
 * passed in.
 */
internal fun ErrorLogger(source: LocationHelper) {
    Logger2.error("Location request failed (${source.javaClass.simpleName})")
}

/**
 * Notes a failed location lookup made through [source] at debug level only, since such lookups
 * fall back to the default location.
 */
internal fun SilentErrorLogger(source: LocationHelper) {
    Logger2.log("Location lookup failed (${source.javaClass.simpleName}), default location used")
}
