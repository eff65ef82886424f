package ru.pelraro.appmetricstracker.monitors.battery.correction

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Job 38: the battery metrics correct raw voltage/current readings by a remote rule (JSON + expression), as the correction factory joins them. */
class BatteryCorrectionTest {
    private fun applier(ruleJson: String) = BatteryCorrectionRule.fromJson(ruleJson).let { CorrectionApplier(ExpressionParser.parse(it.expression), it.min, it.max) }

    /** Precedence, the first true "when" branch, comparisons as 1/0 and "&&" returning its right value; the bounds are enforced only on request. */
    @Test
    fun ruleIsEvaluatedWithPrecedenceAndBounds() {
        val scale = applier("""{"version":2,"expression":"1 + raw * 2 - -3 / (2 - 1)","min":0,"max":100,"extra":true}""")
        assertEquals(24.0, scale.evaluate(10.0, enforceRange = true), 0.0)
        assertThrows(CorrectionOutOfRangeException::class.java) { scale.evaluate(50.0, enforceRange = true) }
        assertEquals(104.0, scale.evaluate(50.0, enforceRange = false), 0.0)

        val branches = applier("""{version:1,expression:"when { raw > 100 -> 1; raw >= 10 -> 2; else -> clamp(raw, 3, 5) }"}""")
        assertEquals(listOf(1.0, 2.0, 3.0, 5.0), listOf(500.0, 10.0, -1.0, 9.0).map { branches.evaluate(it, true) })
        assertEquals(listOf(3.0, 1.0, 0.0), listOf("2 && 3", "2 || 3", "raw != raw ? 1 : 0").map { Evaluator.evaluate(ExpressionParser.parse(it), 1.0) })
    }

    /** Refused: bounds the wrong way round, unknown characters, a missing else, over 4096 characters, 1/0 and a wrong argument count. */
    @Test
    fun badRulesAreRefused() {
        assertThrows(IllegalArgumentException::class.java) { BatteryCorrectionRule.fromJson("""{"version":1,"expression":"raw","min":5,"max":1}""") }
        listOf("raw ^ 2", "when { raw > 1 -> 2 }", "raw +", "1 ".repeat(2049).replace(" ", "+") + "1").forEach {
            assertThrows(it.take(30), CorrectionExpressionException::class.java) { ExpressionParser.parse(it) }
        }
        listOf("raw / (raw - 1)", "min(raw)", "abs(raw, 1)").forEach {
            assertThrows(it, CorrectionEvaluationException::class.java) { Evaluator.evaluate(ExpressionParser.parse(it), 1.0) }
        }
    }
}
