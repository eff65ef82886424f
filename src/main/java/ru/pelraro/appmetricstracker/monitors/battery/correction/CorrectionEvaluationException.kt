/*
 * Unchecked exception that carries only a message and no cause.
 */
package ru.pelraro.appmetricstracker.monitors.battery.correction

class CorrectionEvaluationException(
    message: String
) : RuntimeException(message)
