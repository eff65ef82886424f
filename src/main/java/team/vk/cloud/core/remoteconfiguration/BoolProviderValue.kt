/*
 * Returns the first provider value of a boolean delegate, or null if that flow emits nothing.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun RemoteParamsFactory.FlowParamDelegate<*>.boolProviderValue(): Boolean? {
    return (this as RemoteParamsFactory.BoolFlowParamDelegate).findProviderValue().firstOrNull()
}
