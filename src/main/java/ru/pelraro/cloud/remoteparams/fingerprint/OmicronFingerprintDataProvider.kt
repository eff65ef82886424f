/*
 * Supplies a collection of setting elements, each with any value type.
 */
package ru.pelraro.cloud.remoteparams.fingerprint

import app.settings2.SettingElement

interface OmicronFingerprintDataProvider {
    fun data(): Collection<SettingElement<*>>
}
