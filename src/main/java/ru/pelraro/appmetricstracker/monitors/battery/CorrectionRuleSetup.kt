/*
 * Parsed form of one correction rule: expression AST, ruleset version and optional range bounds.
 */
package ru.pelraro.appmetricstracker.monitors.battery

import ru.pelraro.appmetricstracker.monitors.battery.correction.CorrectionAst

internal data class CorrectionRuleSetup(
    val ast: CorrectionAst,
    val version: Int,
    val min: Double?,
    val max: Double?
)
