/*
 * Turns the voltage and amperage correction rule JSON strings into a BatteryCorrectionSetup
 * holding two CorrectionApplier instances plus the ruleset versions. Each rule is first parsed
 * from JSON, then its expression is parsed into an AST. Any failure is logged, reported to the
 * optional error listener as a BatteryMonitorException, and turned into a null result instead of a
 * thrown exception. Voltage is processed before amperage, so a bad voltage rule ends the work
 * before the amperage rule is read.
 */
package ru.pelraro.appmetricstracker.monitors.battery

import ru.pelraro.appmetricstracker.monitors.battery.correction.CorrectionApplier
import ru.pelraro.appmetricstracker.api.config.AppLogger
import ru.pelraro.appmetricstracker.monitors.battery.correction.BatteryCorrectionRule
import ru.pelraro.appmetricstracker.monitors.battery.correction.ExpressionParser

internal object BatteryCorrectionFactory {
    /**
     * Wraps a parse failure with the given code; the message is taken from the cause and is null
     * when the cause or its message is null.
     */
    private fun createMonitorException(code: BatteryCodes, cause: Throwable?): BatteryMonitorException {
        return BatteryMonitorException(
            code = code,
            message = cause?.message,
            cause = cause
        )
    }

    /**
     * Returns null after reporting when either the JSON step or the expression step fails; name
     * only labels the log messages.
     */
    private fun parseCorrectionRule(
        rulesJson: String,
        invalidJsonCode: BatteryCodes,
        invalidExpressionCode: BatteryCodes,
        name: String,
        errorListener: BatteryErrorListener?,
        logging: AppLogger
    ): CorrectionRuleSetup? {
        // runCatching turns any exception from fromJson into a failed Result, so it is reported
        // rather than propagated.
        val ruleResult = runCatching { BatteryCorrectionRule.fromJson(rulesJson) }
        ruleResult.onFailure { error ->
            logging.log("BatteryMonitor", "Invalid $name correction rule JSON: ${error.message}")
            reportInvalidConfig(
                error = createMonitorException(code = invalidJsonCode, cause = error),
                errorListener = errorListener,
                logging = logging
            )
            // Because onFailure takes an inline lambda, this return leaves parseCorrectionRule
            // itself, so the expression step is never reached after a JSON failure.
            return null
        }

        // Cannot throw here, since the failure case has already returned above.
        val rule = ruleResult.getOrThrow()
        val astResult = runCatching { ExpressionParser.parse(rule.expression) }
        astResult.onFailure { error ->
            logging.log("BatteryMonitor", "Invalid $name correction expression: ${error.message}")
            reportInvalidConfig(
                error = createMonitorException(code = invalidExpressionCode, cause = error),
                errorListener = errorListener,
                logging = logging
            )
            return null
        }

        return CorrectionRuleSetup(
            ast = astResult.getOrThrow(),
            version = rule.version,
            min = rule.min,
            max = rule.max
        )
    }

    /**
     * The listener call is wrapped so that an exception thrown by listener code is logged instead
     * of escaping from configuration.
     */
    private fun reportInvalidConfig(
        error: BatteryMonitorException,
        errorListener: BatteryErrorListener?,
        logging: AppLogger
    ) {
        // A null listener makes this call a no-op; the disabled message below is logged either
        // way.
        runCatching { errorListener?.onError(error) }
            .onFailure { inner ->
                logging.error(inner, "BatteryMonitorErrorListener threw an exception")
            }

        logging.log(
            "BatteryMonitor",
            "BatteryMonitor is disabled because correction config is invalid: ${error.message}"
        )
    }

    /**
     * Returns a setup only when both rules parse; otherwise returns null after one error has been
     * reported.
     */
    fun createCorrectionSetup(
        voltageRulesJson: String,
        currentRulesJson: String,
        errorListener: BatteryErrorListener?,
        logging: AppLogger
    ): BatteryCorrectionSetup? {
        // The elvis return stops here on a bad voltage rule, so amperage is not parsed and at most
        // one error is reported per call.
        val voltageSetup = parseCorrectionRule(
            rulesJson = voltageRulesJson,
            invalidJsonCode = BatteryCodes.InvalidVoltageCorrectionExpression,
            invalidExpressionCode = BatteryCodes.InvalidVoltageCorrectionExpression,
            name = "voltage",
            errorListener = errorListener,
            logging = logging
        ) ?: return null

        val amperageSetup = parseCorrectionRule(
            rulesJson = currentRulesJson,
            invalidJsonCode = BatteryCodes.InvalidAmperageCorrectionExpression,
            invalidExpressionCode = BatteryCodes.InvalidAmperageCorrectionExpression,
            name = "amperage",
            errorListener = errorListener,
            logging = logging
        ) ?: return null

        // Each applier gets only its AST and bounds; the ruleset versions are kept alongside for
        // the caller.
        return BatteryCorrectionSetup(
            voltageApplier = CorrectionApplier(
                ast = voltageSetup.ast,
                min = voltageSetup.min,
                max = voltageSetup.max
            ),
            amperageApplier = CorrectionApplier(
                ast = amperageSetup.ast,
                min = amperageSetup.min,
                max = amperageSetup.max
            ),
            voltageRulesetVersion = voltageSetup.version,
            currentRulesetVersion = amperageSetup.version
        )
    }
}
