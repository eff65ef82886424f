/*
 * Starts the app metrics tracker from the early entry point by calling init.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint

fun initAppMetricsTracker(
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    earlyEntryPoint.appMetricsTracker().init()
}
