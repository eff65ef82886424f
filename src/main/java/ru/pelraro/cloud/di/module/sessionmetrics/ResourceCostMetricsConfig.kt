/*
 * Configures the resource-cost monitor. It is enabled only when the remote flag is on and no
 * Espresso test is running, and its slice interval comes from remote params.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostMonitorConfig
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class ResourceCostMetricsConfig(
    private val remoteParams: RemoteParams,
    private val isRunningTest: Boolean,
) {

    fun configure(builder: ResourceCostMonitorConfig.Builder) = with(builder) {
        setEnabled(remoteParams.m8() && !isRunningTest)
        // Non-positive remote values fall back to 60 seconds: 0 or -5 give 60, while 30 stays 30.
        setSliceIntervalSeconds(remoteParams.y().takeIf { it > 0L } ?: 60L)
        CloudLogger.logVerbose("ResourceCost") {
            "resourceCostMetrics isEnabled = ${isEnabled()}"
        }
    }

    companion object
}
