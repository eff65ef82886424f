/*
 * Suspends until the int delegate's default-value flow emits and returns that first value; an
 * empty flow throws NoSuchElementException.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal suspend fun RemoteParamsFactory.FlowParamDelegate<*>.intDefaultValue(): Int {
    return ((this as RemoteParamsFactory.IntFlowParamDelegate).defaultValue as Flow<Int>).first()
}
