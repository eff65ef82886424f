/*
 * Abstract runtime exception base that attaches a BatteryCodes value to each battery failure.
 */
package ru.pelraro.appmetricstracker.monitors.battery

internal abstract class BatteryExceptions(
    val code: BatteryCodes,
    message: String?,
    cause: Throwable?,
    enableSuppression: Boolean,
    writableStackTrace: Boolean,
) : RuntimeException(message, cause, enableSuppression, writableStackTrace)
