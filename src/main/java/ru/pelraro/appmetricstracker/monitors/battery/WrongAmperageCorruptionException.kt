/*
 * Exception fixed to the UnknownAmperage code; all other arguments pass straight to the base.
 */
package ru.pelraro.appmetricstracker.monitors.battery

internal class WrongAmperageCorruptionException(
    message: String?,
    cause: Throwable?,
    enableSuppression: Boolean,
    writableStackTrace: Boolean,
) : BatteryExceptions(BatteryCodes.UnknownAmperage, message, cause, enableSuppression, writableStackTrace)
