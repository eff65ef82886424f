package ru.pelraro.appmetricstracker.monitors.anrmonitor

internal fun AnrMetric.toHangStage(): HangStage =
    when {
        // Checked first, so a hang before initialization is INIT even in background.
        !isInitialized -> HangStage.INIT
        isBackground -> HangStage.BACKGROUND
        else -> HangStage.FOREGROUND
    }
