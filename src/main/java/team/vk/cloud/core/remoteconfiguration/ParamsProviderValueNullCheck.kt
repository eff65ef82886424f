/*
 * Gets a parameter's current value by running the delegate's valueGetter on the stored provider
 * and key and taking that flow's first element.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal class ParamsProviderValueNullCheck(
    private val delegate: RemoteParamsFactory.FlowParamDelegate<Any>,
    private val provider: RemoteParamsProvider,
    private val key: String,
) : suspend (CoroutineScope) -> Any? {

    // Reads the first value of the provider's flow for the key.
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The getter must return a Flow or the cast fails; first() suspends until one element
        // arrives and throws if the flow ends empty.
        return (delegate.valueGetter.invoke(provider, key) as Flow<*>).first()
    }
}
