/*
 * Reads a Float from a Float flow delegate, through valueFlow rather than valueGetter.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.O

@Suppress("UNCHECKED_CAST")
internal suspend fun MapFlowParamDelegate8(delegate: RemoteParamsFactory.FlowParamDelegate<*>): Float {
    // Any other delegate kind makes this cast throw ClassCastException.
    val flow = (delegate as RemoteParamsFactory.FloatFlowParamDelegate).valueFlow()
    return flow.O()
}
