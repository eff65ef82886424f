/*
 * Casts the delegate to a FlowParamDelegate, reads its defaultValue as a flow and suspends until
 * that flow's first element, which it returns; a delegate of another type or a non-flow default
 * fails the cast at call time.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
internal class FlowParamDelegateEquals(private val delegate: Any) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ((delegate as RemoteParamsFactory.FlowParamDelegate<Any>)
            .defaultValue as Flow<*>)
            .first()
    }
}
