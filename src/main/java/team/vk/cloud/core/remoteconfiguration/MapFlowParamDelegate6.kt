/*
 * Reads a Boolean from a delegate that must be of the Boolean flow kind, through its valueFlow
 * result.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.O

@Suppress("UNCHECKED_CAST")
internal suspend fun MapFlowParamDelegate6(delegate: RemoteParamsFactory.FlowParamDelegate<*>): Boolean {
    // Any other delegate kind makes this cast throw ClassCastException.
    val flow = (delegate as RemoteParamsFactory.BoolFlowParamDelegate).valueFlow()
    return flow.O()
}
