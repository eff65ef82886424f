package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the tracer sign-in logging on the IO dispatcher.
 */
internal suspend fun initLegacyLaunchStep(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    // Blocking reads of remote params and extras run off the caller's thread; the caller suspends
    // until logging finishes.
    withContext(Dispatchers.IO) {
        initTracerLoggingStep(application, point)
    }
}
