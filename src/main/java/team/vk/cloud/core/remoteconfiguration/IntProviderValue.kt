/*
 * Returns the first provider value of an int delegate, or null if that flow emits nothing.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun RemoteParamsFactory.FlowParamDelegate<*>.intProviderValue(): Int? {
    return (this as RemoteParamsFactory.IntFlowParamDelegate).findProviderValue().firstOrNull()
}
