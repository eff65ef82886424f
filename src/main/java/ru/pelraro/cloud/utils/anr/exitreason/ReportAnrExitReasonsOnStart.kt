package ru.pelraro.cloud.utils.anr.exitreason

import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint

/**
 * Suspends until the ANR exit-reason report call returns.
 */
suspend fun reportAnrExitReasonsOnStart(
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    earlyEntryPoint.reportAnrExitReasonsOnStart().report()
}
