/*
 * Exception fixed to the UnknownVoltage code; all other arguments pass straight to the base.
 */
package ru.pelraro.appmetricstracker.monitors.battery

internal class WrongVoltageCorruptionException(
    message: String?,
    cause: Throwable?,
    enableSuppression: Boolean,
    writableStackTrace: Boolean,
) : BatteryExceptions(BatteryCodes.UnknownVoltage, message, cause, enableSuppression, writableStackTrace)
