/*
 * Unchecked, message-only exception, a distinct type that callers can catch separately.
 */
package ru.pelraro.appmetricstracker.monitors.battery.correction

class CorrectionExpressionException(
    message: String
) : RuntimeException(message)
