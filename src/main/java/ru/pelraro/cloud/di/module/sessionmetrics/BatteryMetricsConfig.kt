/*
 * Configures the battery monitor from remote params: enabled state, observe period, and the
 * voltage and current rule JSON. When raw analytics is also enabled, it attaches a sample listener
 * that reports a single amt_battery_raw event, plus an error listener that reports monitor
 * failures.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import ru.pelraro.appmetricstracker.monitors.battery.BatteryErrorListener
import ru.pelraro.appmetricstracker.monitors.battery.BatteryMonitorConfig
import ru.pelraro.appmetricstracker.monitors.battery.BatterySampleListener
import ru.pelraro.appmetricstracker.monitors.battery.RawBatterySample
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class BatteryMetricsConfig(
    private val remoteParams: RemoteParams,
    private val isRunningTest: Boolean,
) {

    fun configure(builder: BatteryMonitorConfig.Builder) = with(builder) {
        // Battery monitoring requires the remote flag and must not be running under Espresso.
        setEnabled(remoteParams.k8() && !isRunningTest)
        CloudLogger.logVerbose("Battery") {
            "batteryMetrics isEnabled = ${isEnabled()}"
        }
        setObservePeriodMs(remoteParams.w())
        // An empty rules string is passed as null rather than as empty text; the same applies to
        // the current rules below.
        setVoltageRulesJson(remoteParams.x().ifEmpty { null })
        setCurrentRulesJson(remoteParams.v().ifEmpty { null })

        // Raw analytics depends on the monitor itself being enabled, so a disabled monitor never
        // installs the listeners below.
        val rawAnalyticsEnabled = isEnabled() && remoteParams.l8()
        CloudLogger.logVerbose("Battery") {
            "battery raw analytics enabled = $rawAnalyticsEnabled"
        }
        if (rawAnalyticsEnabled) {
            // The flag is captured by the listener, so only the first sample after this configure
            // call is reported; later samples are ignored.
            var sentAmtRaw = false
            setListener(object : BatterySampleListener {
                override fun onSample(sample: RawBatterySample) {
                if (!sentAmtRaw) {
                    // All four readings are sent as strings, raw next to transformed, so the
                    // conversion can be compared for the same sample.
                    namedWithParams(
                            "amt_battery_raw",
                            mapOf(
                                    "rawVoltage" to sample.rawVoltage.toString(),
                                    "rawAmperage" to sample.rawAmperage.toString(),
                                    "transformedVoltage" to sample.transformedVoltage.toString(),
                                    "transformedAmperage" to sample.transformedAmperage.toString(),
                            )
                    ).report()
                    CloudLogger.logVerbose("Battery") { "send amt_battery_raw event" }
                    sentAmtRaw = true
                }
                }
            })
            // Monitor exceptions are reported only when raw analytics is on; otherwise no error
            // listener is set.
            setErrorListener(object : BatteryErrorListener {
                override fun onError(throwable: Throwable) {
                report(
                    withThrowable(throwable)
                        .specify(TracerVisitor::class) {
                            // Whether the tracer report is forced comes from remote params at the
                            // time of the error.
                            setForced(remoteParams.nb())
                        }) {
                    // Tags the report so battery-monitor failures can be grouped by component.
                    setComponent("BatteryMonitorException")
                }
                }
            })
        }
    }

    companion object
}
