/*
 * Wraps the provider's string flow lookup as a function of provider and key, returning
 * getStringFlow's flow for that key as is.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object StringFlowValueGetter : (RemoteParamsProvider, String) -> Flow<String?> {

    override fun invoke(provider: RemoteParamsProvider, key: String): Flow<String?> {
        return provider.getStringFlow(key)
    }
}
