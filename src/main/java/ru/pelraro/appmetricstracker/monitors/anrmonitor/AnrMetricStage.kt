package ru.pelraro.appmetricstracker.monitors.anrmonitor

internal fun AnrMetric.toHangStage(): HangStage =
    when {
        // Checked first, so a hang before initialization is INIT even in background.
        !isInitialized -> HangStage.INIT
        isInBackground -> HangStage.BACKGROUND
        else -> HangStage.FOREGROUND
    }

/** The hang stage that event creators report for a metric. */
object AnrHangStages {
    fun stageOf(metric: AnrMetric): HangStage = metric.toHangStage()
}

typealias AnrStageResolver = AnrHangStages
