/*
 * Reads exit records from the provider and turns the first one into an ExitReasonMetric when its
 * code is known.
 */
package ru.pelraro.appmetricstracker.monitors.exitreason

import app.exitreason.ExitReasonProvider
import app.permissions.PermissionUtils
import ru.pelraro.appmetricstracker.monitors.AppMonitor

/**
 * Monitor for collecting exit reasons of the process.
 */
internal class ExitReasonMonitor(
    private val exitReasonProvider: ExitReasonProvider
) : AppMonitor {

    /**
     * Null below API 30, on an empty list, or when the first record's code (for example 99)
     * matches no ExitReason. Later records are ignored.
     */
    fun collectMetric(): ExitReasonMetric? {
        if (!PermissionUtils.isApi30OrLater()) return null
        val exitReasons = exitReasonProvider.exitReasons()

        return exitReasons
            .takeIf { it.isNotEmpty() }
            ?.first()
            ?.let {
                ExitReason.fromCode(it.reason)
            }?.let {
                ExitReasonMetric(it)
            }
    }
}
