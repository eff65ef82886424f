/*
 * Contract for sources that add keyed values for a user into a shared mutable map.
 */
package ru.pelraro.omicron.fingerprint

import app.config6.ConfigurationData

interface OmicronFingerprint {
    fun collect(userId: String, userConfig: ConfigurationData?, map: MutableMap<String, Any?>)
}
