/*
 * Runtime exception carrying a BatteryCodes value; suppression is always enabled.
 */
package ru.pelraro.appmetricstracker.monitors.battery

internal class BatteryMonitorException(
    val code: BatteryCodes,
    message: String?,
    cause: Throwable?,
    writableStackTrace: Boolean = true,
) : RuntimeException(message, cause, true, writableStackTrace)
