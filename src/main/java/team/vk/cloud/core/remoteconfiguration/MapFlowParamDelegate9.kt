/*
 * Reads a String from a delegate that must be of the String flow kind, through its valueGetter
 * result.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.P

@Suppress("UNCHECKED_CAST")
internal suspend fun MapFlowParamDelegate9(delegate: RemoteParamsFactory.FlowParamDelegate<*>): String {
    // Any other delegate kind makes this cast throw ClassCastException.
    val flow = (delegate as RemoteParamsFactory.StringFlowParamDelegate).valueGetter()
    return flow.P()
}
