/*
 * Enumerates battery error codes, each tied to a fixed integer value running from 1 to 10.
 */
package ru.pelraro.appmetricstracker.monitors.battery

internal enum class BatteryCodes(val value: Int) {
    // Error codes
    // Battery
    UnknownAmperage(1),
    UnknownVoltage(2),

    /**
     * Callers read the explicit value, not the ordinal, so reordering entries keeps codes stable.
     */
    CorruptedByCharging(3),
    InvalidCorrectionRules(4),
    InvalidVoltageCorrectionExpression(5),
    InvalidAmperageCorrectionExpression(6),
    VoltageCorrectionEvaluationError(7),
    AmperageCorrectionEvaluationError(8),
    VoltageOutOfRange(9),
    AmperageOutOfRange(10),
}
