/*
 * Wraps the provider's int flow lookup as a function of provider and key, returning getIntFlow's
 * flow for that key as is.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object IntFlowValueGetter : (RemoteParamsProvider, String) -> Flow<Int?> {

    override fun invoke(provider: RemoteParamsProvider, key: String): Flow<Int?> {
        return provider.getIntFlow(key)
    }
}
