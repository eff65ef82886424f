/*
 * Reads battery voltage, current, charge level and charging state from the platform and applies
 * the configured correction expressions to voltage and current. Voltage, level and status come
 * from the sticky ACTION_BATTERY_CHANGED intent, fetched anew on every property access, while
 * current comes from the BatteryManager CURRENT_NOW property. readBatteryInfo reads both raw
 * values first and then corrects them. Any correction failure becomes a BatteryMonitorException
 * whose code separates an out-of-range result from an evaluation error.
 */
package ru.pelraro.appmetricstracker.monitors.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import ru.pelraro.appmetricstracker.monitors.battery.correction.CorrectionApplier
import ru.pelraro.appmetricstracker.monitors.battery.correction.CorrectionOutOfRangeException

internal class BatteryReader(
    private val batteryManager: BatteryManager,
    private val context: Context,
    private val voltageApplier: CorrectionApplier,
    private val amperageApplier: CorrectionApplier
) {
    private companion object {
        /**
         * Default for missing intent extras; also returned as the battery level when the intent,
         * level or scale is unavailable.
         */
        private const val NO_VALUE = -1
    }

    /**
     * Registering a null receiver with this filter returns the last sticky battery broadcast
     * without subscribing to further updates.
     */
    private val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

    /**
     * Evaluates the correction for one raw reading; a null result from evaluate fails
     * requireNotNull and is reported with the evaluation-error code.
     */
    private fun applyCorrection(
        raw: Double,
        enforceRange: Boolean,
        applier: CorrectionApplier,
        outOfRange: BatteryCodes,
        evaluationError: BatteryCodes
    ): Double {
        // Every failure, including the requireNotNull one, is rethrown as BatteryMonitorException;
        // out-of-range failures are created without a writable stack trace.
        return runCatching {
            requireNotNull(applier.evaluate(raw, enforceRange)).toDouble()
        }.getOrElse { error ->
            throw BatteryMonitorException(
                code = classifyError(error, outOfRange, evaluationError),
                message = error.message,
                cause = error,
                writableStackTrace = error !is CorrectionOutOfRangeException
            )
        }
    }

    private fun applyAmperageCorrection(rawAmperage: Double, enforceRange: Boolean): Double {
        return applyCorrection(
            raw = rawAmperage,
            enforceRange = enforceRange,
            applier = amperageApplier,
            outOfRange = BatteryCodes.AmperageOutOfRange,
            evaluationError = BatteryCodes.AmperageCorrectionEvaluationError
        )
    }

    private fun applyVoltageCorrection(rawVoltage: Double, enforceRange: Boolean): Double {
        return applyCorrection(
            raw = rawVoltage,
            enforceRange = enforceRange,
            applier = voltageApplier,
            outOfRange = BatteryCodes.VoltageOutOfRange,
            evaluationError = BatteryCodes.VoltageCorrectionEvaluationError
        )
    }

    /**
     * Only CorrectionOutOfRangeException maps to the out-of-range code; every other throwable,
     * including the IllegalArgumentException from a null result, maps to the evaluation-error
     * code.
     */
    private fun classifyError(
        throwable: Throwable,
        outOfRange: BatteryCodes,
        evaluationError: BatteryCodes
    ): BatteryCodes {
        return if (throwable is CorrectionOutOfRangeException) {
            outOfRange
        } else {
            evaluationError
        }
    }

    private fun queryBatteryIntent(): Intent? {
        return context.registerReceiver(null, intentFilter)
    }

    /**
     * Example: level 45 with scale 50 gives 4500 / 50.0 = 90.0 percent; a missing intent or extra
     * yields -1.0.
     */
    private fun queryBatteryLevel(): Float {
        val batteryStatus = queryBatteryIntent()

        return batteryStatus?.let { intent ->
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, NO_VALUE)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, NO_VALUE)
            val batteryLevel = if (level == NO_VALUE || scale == NO_VALUE) {
                null
            } else {
                (level * 100) / scale.toFloat()
            }
            batteryLevel
        } ?: NO_VALUE.toFloat()
    }

    private fun queryRawAmperage(): Double {
        val amperage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
        // Integer.MIN_VALUE signals that the property could not be read; zero is rejected as well,
        // so a reading of exactly zero current always throws.
        if (amperage == Integer.MIN_VALUE || amperage == 0) {
            throw WrongAmperageCorruptionException(
                "Cannot get correct amperage. Actual value is $amperage",
                null,
                true,
                false
            )
        }
        return amperage.toDouble()
    }

    private fun queryRawVoltage(): Double {
        val batteryStatus = queryBatteryIntent()
        // A missing intent gives null and a missing extra gives Integer.MIN_VALUE; the check below
        // rejects both, and any other negative value, while zero passes.
        val voltage = batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, Integer.MIN_VALUE)
        if (voltage == null || voltage < 0) {
            throw WrongVoltageCorruptionException(
                "Voltage = $voltage is null or less 0. Impossible to calculate power consumption.",
                null,
                true,
                false
            )
        }
        return voltage.toDouble()
    }

    private fun queryCharging(): Boolean {
        val batteryStatus = queryBatteryIntent()
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, NO_VALUE)
        // A full battery counts as charging; a missing intent or status extra yields null or -1
        // and therefore false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
    }

    /**
     * Each property access queries the platform again, so repeated reads can return different
     * values and each costs a fresh intent lookup.
     */
    val batteryLevel: Float
        get() = queryBatteryLevel()

    /**
     * Reading this throws WrongAmperageCorruptionException when current is unavailable or zero.
     */
    @get:Throws(BatteryExceptions::class)
    val rawAmperage: Double
        get() = queryRawAmperage()

    /**
     * Reading this throws WrongVoltageCorruptionException when the intent or voltage extra is
     * missing or negative.
     */
    @get:Throws(BatteryExceptions::class)
    val rawVoltage: Double
        get() = queryRawVoltage()

    val isCharging: Boolean
        get() = queryCharging()

    /**
     * Voltage is read before amperage, so a voltage failure throws before current is queried;
     * corrections then run in the same order, with enforceRange passed unchanged to both appliers.
     */
    fun readBatteryInfo(enforceRange: Boolean): BatteryInfoRead {
        val rawVoltage = rawVoltage
        val rawAmperage = rawAmperage

        return BatteryInfoRead(
            rawVoltage = rawVoltage,
            rawAmperage = rawAmperage,
            batteryInfo = BatteryInfo(
                voltage = applyVoltageCorrection(rawVoltage, enforceRange),
                amperage = applyAmperageCorrection(rawAmperage, enforceRange)
            )
        )
    }
}
