/*
 * Returns the first provider value of a long delegate, or null if that flow emits nothing.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun RemoteParamsFactory.FlowParamDelegate<*>.longProviderValue(): Long? {
    return (this as RemoteParamsFactory.LongFlowParamDelegate).findProviderValue().firstOrNull()
}
