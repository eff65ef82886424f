/*
 * Bundles the voltage and amperage correction appliers with the version numbers of the rulesets
 * they were built from.
 */
package ru.pelraro.appmetricstracker.monitors.battery

import ru.pelraro.appmetricstracker.monitors.battery.correction.CorrectionApplier

internal data class BatteryCorrectionSetup(
    val voltageApplier: CorrectionApplier,
    val amperageApplier: CorrectionApplier,
    val voltageRulesetVersion: Int,
    val currentRulesetVersion: Int
)
