package ru.pelraro.appmetricstracker.monitors.battery.correction

// Suppression stays enabled, but no stack trace is filled in.
class CorrectionOutOfRangeException(
    message: String
) : RuntimeException(message, null, true, false)
