package ru.pelraro.appmetricstracker.monitors.battery.correction

/**
 * Applies a parsed correction expression to a raw reading; min and max are optional bounds.
 */
class CorrectionApplier(
    val ast: CorrectionAst,
    val min: Double?,
    val max: Double?
) {
    fun evaluate(raw: Double, enforceRange: Boolean): Double {
        val value = Evaluator.evaluate(ast, raw)
        if (enforceRange && ((min != null && value < min) || (max != null && value > max))) {
            throw CorrectionOutOfRangeException("Corrected value $value for raw=$raw is out of range [$min, $max]")
        }
        return value
    }
}
