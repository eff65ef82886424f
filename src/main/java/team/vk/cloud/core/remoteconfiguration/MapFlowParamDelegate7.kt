/*
 * Reads a Float from a delegate that must be of the Float flow kind, through its valueGetter
 * result.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.P

@Suppress("UNCHECKED_CAST")
internal suspend fun MapFlowParamDelegate7(delegate: RemoteParamsFactory.FlowParamDelegate<*>): Float {
    // Any other delegate kind makes this cast throw ClassCastException.
    val flow = (delegate as RemoteParamsFactory.FloatFlowParamDelegate).valueGetter()
    return flow.P()
}
